/*
 * Acts as one adapter that implements many factory, callback, provider and consent interfaces at
 * once, and most of those members return fixed values or do nothing. Its only state is kind, which
 * only currentValue reads to choose the flag value it returns. The companion object holds fifteen
 * preset instances, one for each kind from 7 to 21, plus a helper that builds a two-point line
 * path. get builds new scheduler settings on every call, and sha256Hex hashes text apart from the
 * rest.
 */
package account.profile

import time.TimeSource

import element.Element
import element.ElementFactory
import element.IndexedElement

import android.content.Context
import android.graphics.Path

import com.google.android.gms.internal.measurement.I3_2
import com.google.android.gms.internal.measurement.J3_2
import com.google.android.gms.internal.measurement.K3_2
import com.google.android.gms.internal.measurement.L3_2
import com.google.android.gms.internal.measurement.N3_2
import com.google.android.gms.internal.measurement.O3_2
import com.google.android.gms.internal.measurement.Q3
import com.google.android.gms.internal.measurement.a4_2
import com.google.android.gms.internal.measurement.b3_2
import com.google.android.gms.internal.measurement.b4_2
import com.google.android.gms.internal.measurement.c4_2
import com.google.android.gms.internal.measurement.d3_2
import com.google.android.gms.internal.measurement.k3_2
import com.google.android.gms.internal.measurement.l3_2
import com.google.android.gms.internal.measurement.m3_2
import com.google.android.gms.internal.measurement.n3_2
import com.google.android.gms.internal.measurement.o3_2
import com.google.android.gms.internal.measurement.p3
import com.launchdarkly.sdk.android.J_2

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import component.Component
import component.ComponentFactory
import consent.ConsentStatus
import diagnostics.LogLevel
import diagnostics.LogTag
import app.measurement.FlagListener
import app.measurement.FlagRegistry
import listener.ConsentCallback
import logger.LoggerHolder
import logging.LogAdapter
import logging.LogChannel
import priority.EventPriority
import privacy.ConsentSource
import provider.ValueProvider
import reporting.log
import resource.ResourceIdentifier
import resource.SettledResourceContext
import scheduler.PriorityConfig
import scheduler.SchedulerFlag
import scheduler.SchedulerSettings
import scroll.ScrollCallback

/**
 * Kinds 7 to 20 each have their own branch in currentValue, and every other value, 21 included,
 * falls to the default branch.
 */
class RemoteConfigSource(val kind: Int) :
    ElementFactory,
    ScrollCallback,
    FlagListener,
    ValueProvider,
    ConsentSource,
    ResourceIdentifier,
    LogAdapter,
    ComponentFactory {

    companion object {
        /**
         * Each preset differs only in kind, and the type word in its name matches the type
         * currentValue returns for that kind.
         */
        val booleanFlagOne = RemoteConfigSource(7)
        val stringFlagOne = RemoteConfigSource(8)
        val stringFlagTwo = RemoteConfigSource(9)
        val intFlagOne = RemoteConfigSource(10)
        val longFlagOne = RemoteConfigSource(11)
        val longFlagTwo = RemoteConfigSource(12)
        val intFlagTwo = RemoteConfigSource(13)
        val intFlagThree = RemoteConfigSource(14)
        val intFlagFour = RemoteConfigSource(15)
        val stringFlagThree = RemoteConfigSource(16)
        val intFlagFive = RemoteConfigSource(17)
        val booleanFlagTwo = RemoteConfigSource(18)
        val booleanFlagThree = RemoteConfigSource(19)
        val booleanFlagFour = RemoteConfigSource(20)
        val booleanFlagFive = RemoteConfigSource(21)

        /**
         * Builds a path with one straight segment: makeLine(0f, 0f, 10f, 5f) moves to (0,0) and
         * draws to (10,5).
         */
        fun makeLine(f1: Float, f2: Float, f3: Float, f4: Float): Path {
            return Path().apply {
                moveTo(f1, f2)
                lineTo(f3, f4)
            }
        }
    }

    /**
     * Builds a new IndexedElement with 16 on every call, whatever the kind.
     */
    override fun call(): Element? { return IndexedElement(16) }

    override fun initialize(context: Context) {}

    override fun create(): Component {
        return Component()
    }

    override fun setConsent(status: ConsentStatus?) {}

    /**
     * Always GRANTED: setConsent keeps nothing, so earlier calls never change this result.
     */
    override fun getConsent(): ConsentStatus? {
        return ConsentStatus.GRANTED
    }

    override fun unregisterAllCallbacks() {}

    /**
     * Callbacks are not stored, so none is ever notified.
     */
    override fun registerCallback(callback: ConsentCallback?) {}

    override fun unregisterCallback(callback: ConsentCallback?) {}

    override fun newChannel(tag: String): LogChannel {
        // The tag argument is ignored, so every caller gets a channel built from the same two
        // constants.
        val channel = J_2("LaunchDarklySdk", 3)
        // Sets the shared flag J_2.c to true on each call and discards its previous value.
        J_2.c.getAndSet(true)
        return channel
    }

    override fun get(): Any? {
        val clock = TimeSource(24)
        // Times are in milliseconds, and 24 * 60 * 60 * 1000 is 86,400,000, one day. DEFAULT uses
        // 30,000 and HIGHEST 1,000 as first values. VERY_LOW uses one day for both and also needs
        // DEVICE_IDLE.
        val priorities = hashMapOf(
            EventPriority.DEFAULT to PriorityConfig(30_000L, 24 * 60 * 60 * 1000L, emptySet()),
            EventPriority.HIGHEST to PriorityConfig(1_000L, 24 * 60 * 60 * 1000L, emptySet()),
            EventPriority.VERY_LOW to PriorityConfig(24 * 60 * 60 * 1000L, 24 * 60 * 60 * 1000L,
                setOf(SchedulerFlag.DEVICE_IDLE)
            )
        )
        // Only three priorities are entered, so this throws whenever EventPriority declares more
        // than three constants.
        if (priorities.keys.size < EventPriority.values().size) {
            throw IllegalStateException("Not all priorities have been configured")
        }

        return SchedulerSettings(clock, priorities)
    }

    override fun validate(resource: SettledResourceContext?): Boolean {
        // Always rejects the resource, whatever is passed, null included.
        return false
    }

    override fun onScrollLimit(position: Int, dx: Int, dy: Int, fromSetter: Boolean) {

    }

    override fun onScrollProgress(
        position: Int,
        projectedPos: Int,
        droppedFrames: Int,
        scrollOffset: Int
    ) {

    }

    /**
     * Hashes the UTF-8 bytes of the input and writes each byte as two lowercase hex digits, so the
     * result is always 64 characters. It returns null after logging an error if the platform has
     * no SHA-256.
     */
    fun sha256Hex(input: String): String? {
        try {
            val digest = MessageDigest.getInstance("SHA-256")
            digest.update(input.toByteArray(Charsets.UTF_8))
            val hashBytes = digest.digest()
            // The %02x format treats a negative byte as unsigned, so -1 becomes "ff" rather than a
            // sign and more digits.
            return hashBytes.joinToString("") { "%02x".format(it) }
        } catch (e: NoSuchAlgorithmException) {
            LoggerHolder.shared.log(LogLevel.ERROR, LogTag.USER, { "SHA-256 digest is unavailable" }, e)
            return null
        }
    }

    /**
     * In each branch the statements before return are evaluated but their results are unused. The
     * value comes from the last b() call, cast to the branch's type.
     */
    override fun currentValue(): Any? {
        when (kind) {
            7 -> {
                n3_2.b.a.a as o3_2
                return p3.a.b() as Boolean
            }
            8 -> {
                FlagRegistry.definitions
                b3_2.b.get()
                // The String? cast lets null through, while the Long and Boolean casts throw if
                // the value is null or of another type.
                return d3_2.e.b() as String?
            }
            9 -> {
                FlagRegistry.definitions
                b3_2.b.get()
                return d3_2.n.b() as String?
            }
            10 -> {
                FlagRegistry.definitions
                b3_2.b.get()
                // Kinds 10, 13, 14, 15 and 17 narrow a Long with toInt, which keeps only the low
                // 32 bits, so 3,000,000,000L becomes -1,294,967,296.
                return (d3_2.K.b() as Long).toInt()
            }
            11 -> {
                FlagRegistry.definitions
                b3_2.b.get()
                // Kinds 11 and 12 return the Long unchanged.
                return d3_2.f0.b() as Long
            }
            12 -> {
                FlagRegistry.definitions
                b3_2.b.get()
                return d3_2.F.b() as Long
            }
            13 -> {
                FlagRegistry.definitions
                b3_2.b.get()
                return (d3_2.t.b() as Long).toInt()
            }
            14 -> {
                FlagRegistry.definitions
                // Kind 14 reads through L3_2 and N3_2 instead of the b3_2 and d3_2 pair used by
                // the other numeric and string kinds.
                L3_2.b.get()
                return (N3_2.d.b() as Long).toInt()
            }
            15 -> {
                FlagRegistry.definitions
                b3_2.b.get()
                return (d3_2.j0.b() as Long).toInt()
            }
            16 -> {
                FlagRegistry.definitions
                b3_2.b.get()
                return d3_2.w0.b() as String?
            }
            17 -> {
                FlagRegistry.definitions
                b3_2.b.get()
                return (d3_2.v.b() as Long).toInt()
            }
            18 -> {
                FlagRegistry.definitions
                I3_2.b.a.a as J3_2
                return K3_2.a.b() as Boolean
            }
            19 -> {
                FlagRegistry.definitions
                O3_2.b.get()
                return Q3.f.b() as Boolean
            }
            20 -> {
                FlagRegistry.definitions
                k3_2.b.a.a as l3_2
                return m3_2.a.b() as Boolean
            }
            else -> {
                // Covers kind 21 and any unlisted kind, so an unexpected kind still returns a
                // Boolean rather than failing the match.
                a4_2.b.a.a as b4_2
                return c4_2.a.b() as Boolean
            }
        }
    }
}
