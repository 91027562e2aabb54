/*
 * One class implements ten listener, provider and resolver interfaces, and its instances differ
 * only by an integer kind. Most callbacks are empty. The members that do work create and recycle
 * bitmaps, return the Firebase Performance SessionManager, build an edit-text preference summary,
 * and, in getValue, pick by kind which value to read and what type to return it as. The companion
 * holds preset instances for fixed kinds and a helper that assembles a ViewModelProvider from an
 * owner, an optional factory and a bit mask.
 */
package app.flags2

import analytics.event.AnalyticsEvent
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import app.bag4.SdkAdapter
import app.holder.MultiHolder
import app.listeners.UuidEventListener
import app.measurement.BitmapProvider
import app.measurement.FlagListener
import app.measurement.FlagRegistry
import app.model.AppInstance
import app.prerequisite.FilterState
import app.shared.ui.ComposeHelpers
import com.google.android.gms.internal.measurement.O3_2
import com.google.android.gms.internal.measurement.Q3
import com.google.android.gms.internal.measurement.b3_2
import com.google.android.gms.internal.measurement.d3_2
import com.google.android.gms.internal.measurement.g4_2
import com.google.android.gms.internal.measurement.h4_2
import com.google.android.gms.internal.measurement.i4_2
import com.google.android.gms.internal.measurement.q3_2
import com.google.android.gms.internal.measurement.r3_2
import com.google.android.gms.internal.measurement.s3_2
import com.google.android.gms.internal.measurement.t3_2
import com.google.android.gms.internal.measurement.u3
import com.google.android.gms.internal.measurement.v3_2
import com.google.firebase.perf.session.SessionManager
import contexts.ContextListener
import errors.ErrorListener
import events.EventListener
import java.util.UUID
import notifications.NotificationBannerUpdateScope
import receipt.holders.NullableValueHolder
import sessions.SessionSupplier
import signals.SignalListener
import values.ValueResolver
import viewmodel.DefaultFactory

/**
 * kind is fixed at construction and is read only by getValue's switch.
 */
open class ConfigFlag(val kind: Int) : ContextListener, EventListener, NotificationBannerUpdateScope, BitmapProvider, FlagListener, SessionSupplier, UuidEventListener, ErrorListener, ValueResolver, SignalListener
{

    // This and the other empty overrides ignore their arguments, so context, event, error, id and
    // lifecycle calls sent to this object have no effect.
    override fun onAttachContext(context: Context?) {
    }

    override fun onEvent(event: String, data: String) {
    }

    // createBitmap and allocateBitmap each return a new bitmap straight from Bitmap.createBitmap;
    // the instance keeps no reference to it.
    override fun createBitmap(width: Int, height: Int, config: Bitmap.Config?): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun recycleBitmap(bitmap: Bitmap) {
        // After recycle the bitmap's pixel memory is released and drawing it throws, so callers
        // must not use it again.
        bitmap.recycle()
    }

    override fun initialize(instance: AppInstance, context: Context) {
    }

    override fun onError(e: Exception) {
    }

    override fun setUserId(userId: String) {
    }

    override fun get(): Any {
        // Every call returns the same SessionManager singleton, whatever the kind.
        val instance = SessionManager.getInstance()
        ComposeHelpers.requireProvidedNonNull(instance)
        return instance
    }

    override fun onTag(tag: String) {
    }

    // preference must be a non-null EditTextPreference: another type fails the cast, and null
    // passes the cast but fails the !! assertion.
    override fun getSummary(preference: Preference?): CharSequence? {
        val conn: EditTextPreference?
        conn = preference as EditTextPreference?
        // The resource summary is returned only when the preference text is empty.
        val textEmpty = TextUtils.isEmpty(conn!!.text)
        // TextUtils.isEmpty is true for both null and zero-length text, so an unset preference
        // also shows the resource string.
        if (textEmpty) {
            return conn!!.context.getString(2131953077)
        }
        return conn.text
    }

    override fun onReset() {
    }

    override fun resolveValue(first: String, second: String): String? {
        return null
    }

    override fun allocateBitmap(width: Int, height: Int, config: Bitmap.Config?): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun onUuidEvent(uuid: UUID?, event: SdkAdapter) {
    }

    override fun onUpdate(event: AnalyticsEvent) {
    }

    override fun onStart() {
    }

    override fun onRecordEvent(event: MultiHolder, holder: NullableValueHolder) {
    }

    override fun onLevel(level: Int) {
    }

    override fun onFinish() {
    }

    // The FilterState argument is ignored; every instance built this way gets kind 22, which
    // getValue handles in its else branch.
    constructor(config: FilterState) : this(22)

    // Reads the measurement flag selected by kind.
    override fun getValue(): Any? {
        // The branches differ in result type: kinds 8, 18, 19 and 20 give a Boolean, 14 and 16 a
        // nullable String, 9, 15 and 17 a Long narrowed to Int, and 10 to 13 plus every other kind
        // a Long.
        return when (kind) {
            // The value read in each branch is cast to its expected type, so a stored value of
            // another type throws ClassCastException instead of being returned.
            8 -> {
                val flags: List<*> = FlagRegistry.flags
                g4_2.b.a.a as h4_2
                i4_2.a.b() as Boolean
            }
            // toInt keeps only the low 32 bits, e.g. 4294967301 (2^32 + 5) becomes 5, so values
            // above Int.MAX_VALUE wrap; kinds 15 and 17 behave the same.
            9 -> {
                val flags: List<*> = FlagRegistry.flags
                b3_2.b.get()
                (d3_2.q0.b() as Long).toInt()
            }
            10 -> {
                val flags: List<*> = FlagRegistry.flags
                b3_2.b.get()
                d3_2.U.b() as Long
            }
            11 -> {
                val flags: List<*> = FlagRegistry.flags
                b3_2.b.get()
                d3_2.Q.b() as Long
            }
            12 -> {
                val flags: List<*> = FlagRegistry.flags
                b3_2.b.get()
                d3_2.z.b() as Long
            }
            13 -> {
                val flags: List<*> = FlagRegistry.flags
                b3_2.b.get()
                d3_2.p0.b() as Long
            }
            14 -> {
                val flags: List<*> = FlagRegistry.flags
                b3_2.b.get()
                d3_2.g.b() as String?
            }
            15 -> {
                val flags: List<*> = FlagRegistry.flags
                b3_2.b.get()
                (d3_2.d.b() as Long).toInt()
            }
            16 -> {
                val flags: List<*> = FlagRegistry.flags
                b3_2.b.get()
                d3_2.a0.b() as String?
            }
            17 -> {
                val flags: List<*> = FlagRegistry.flags
                b3_2.b.get()
                (d3_2.W.b() as Long).toInt()
            }
            18 -> {
                val flags: List<*> = FlagRegistry.flags
                t3_2.b.a.a as u3
                v3_2.a.b() as Boolean
            }
            19 -> {
                val flags: List<*> = FlagRegistry.flags
                q3_2.b.a.a as r3_2
                s3_2.b.b() as Boolean
            }
            20 -> {
                val flags: List<*> = FlagRegistry.flags
                O3_2.b.get()
                Q3.b.b() as Boolean
            }
            else -> {
                // Kinds 7, 21, 22, 25 and any kind without its own branch land here and return a
                // Long.
                val flags: List<*> = FlagRegistry.flags
                b3_2.b.get()
                d3_2.a.b() as Long
            }
        }
    }

    companion object {
        @JvmField
        var sharedInstance: ConfigFlag? = null

        /**
         * There is one preset instance per fixed kind; flag7, flag21 and flag25 have no branch of
         * their own in getValue, so they return the else-branch Long.
         */
        @JvmField
        val flag7 = ConfigFlag(7)
        @JvmField
        val flag8 = ConfigFlag(8)
        @JvmField
        val flag9 = ConfigFlag(9)
        @JvmField
        val flag10 = ConfigFlag(10)
        @JvmField
        val flag11 = ConfigFlag(11)
        @JvmField
        val flag12 = ConfigFlag(12)
        @JvmField
        val flag13 = ConfigFlag(13)
        @JvmField
        val flag14 = ConfigFlag(14)
        @JvmField
        val flag15 = ConfigFlag(15)
        @JvmField
        val flag16 = ConfigFlag(16)
        @JvmField
        val flag17 = ConfigFlag(17)
        @JvmField
        val flag18 = ConfigFlag(18)
        @JvmField
        val flag19 = ConfigFlag(19)
        @JvmField
        val flag20 = ConfigFlag(20)
        @JvmField
        val flag21 = ConfigFlag(21)
        @JvmField
        val flag25 = ConfigFlag(25)

        /**
         * Builds a [ViewModelProvider] for [owner]; when bit 2 of [i] is set the owner's
         * default factory is used instead of [creationFactory].
         */
        @JvmStatic
        fun obtainViewModel(
            owner: ViewModelStoreOwner,
            creationFactory: ViewModelProvider.Factory?,
            i: Int
        ): ViewModelProvider {
            var factory = creationFactory

            // Bit value 2 selects the owner's factory: i = 3 gives 3 and 2 = 2, so creationFactory
            // is replaced, while i = 1 gives 0 and it is kept.
            if (i and 2 != 0) {
                val providerKey = if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelProviderFactory
                } else {
                    DefaultFactory.INSTANCE
                }
                factory = providerKey
            }

            // Creation extras come from the owner whenever it offers them, whatever bit 2 is, so a
            // caller-supplied factory still receives the owner's extras.
            val scopeRegistry: CreationExtras = if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }

            // With bit 2 clear and creationFactory null, the !! throws NullPointerException, so
            // callers that pass no factory must set bit 2.
            return ViewModelProvider(owner.viewModelStore, factory!!, scopeRegistry)
        }
    }
}
