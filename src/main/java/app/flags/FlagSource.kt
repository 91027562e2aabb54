/*
 * Collects several callback roles in one class keyed by an integer kind: a boot clock, a path
 * helper, a config-defaults provider, a last-location request and a flag reader. Only getFlagValue
 * looks at kind, reading a different typed flag per value, and every other member behaves the same
 * for all kinds. The companion holds shared instances for kinds 2 and 8 to 21, the secondary
 * constructors yield kinds 7 and 22, and a static helper answers a session-replay lookup on a
 * DatadogContext.
 */
package app.flags

import android.location.Location
import android.os.SystemClock
import app.api.ApiClient
import app.api.calls.RemoteCall
import app.api.client.BaseClient
import app.binder.BaseProxy
import app.cache.DigestUpdater
import app.checks.Checks
import app.config.ConfigDefaults
import app.device.DatadogContext
import app.inject.ValueProvider
import app.integration.IntegrationHost
import app.location.LocationCallbackStub
import app.location.LocationClientImpl
import app.location.LocationReceiver
import app.location.ParcelUtils
import app.location.RemoteLocationService
import app.location.request.LastLocationRequest
import app.measurement.FlagListener
import app.measurement.FlagRegistry
import app.tasks.TaskSource
import app.time.Clock
import app.viewmodel.ExtrasKey
import com.google.android.gms.internal.measurement.L3_2
import com.google.android.gms.internal.measurement.N3_2
import com.google.android.gms.internal.measurement.O3_2
import com.google.android.gms.internal.measurement.Q3
import com.google.android.gms.internal.measurement.R3_2
import com.google.android.gms.internal.measurement.S3_2
import com.google.android.gms.internal.measurement.T3_2
import com.google.android.gms.internal.measurement.b3_2
import com.google.android.gms.internal.measurement.d3_2
import com.google.android.gms.internal.measurement.e3_2
import com.google.android.gms.internal.measurement.f3_2
import com.google.android.gms.internal.measurement.g3_2
import java.security.MessageDigest

open class FlagSource(
    @JvmField val kind: Int,
) : RemoteCall, FlagListener, ValueProvider, Clock, DigestUpdater, ExtrasKey {

    /**
     * The predicate is not kept; this constructor only fixes kind 7, which getFlagValue sends to
     * its final branch.
     */
    constructor(predicate: Function1<*, *>) : this(7)

    /**
     * As with the predicate constructor, the host is discarded and only kind 22 is recorded.
     */
    constructor(host: IntegrationHost) : this(22)

    override fun elapsedRealtime(): Long = SystemClock.elapsedRealtime()

    /**
     * Only length is used: the path gets a straight segment to (length, 0), and center and
     * interpolation have no effect.
     */
    fun addPoint(
        length: Float,
        center: Float,
        interpolation: Float,
        path: PathPoint,
    ): Unit = path.lineTo(length, 0f)

    override fun updateDigest(
        bytes: ByteArray,
        value: Any?,
        digest: MessageDigest,
    ) {
    }

    override fun get(): Any {
        val defaults = ConfigDefaults.create()
        Checks.checkNotNull(defaults)
        return defaults
    }

    /**
     * Delivers the last known location to result by the first path the client supports: a callback
     * transaction if it lists location_updates_with_callback at version 1 or higher, a
     * request-plus-binder transaction if it lists get_last_location_with_request at version 1 or
     * higher, and otherwise a direct transaction whose reply is read here. The first two return at
     * once and leave result to the callback stub. The cast throws ClassCastException for any
     * client that is not a LocationClientImpl.
     */
    override fun requestLastLocation(client: ApiClient, result: TaskSource) {
        val locationClient: BaseClient = client as LocationClientImpl
        val request = LastLocationRequest(Long.MAX_VALUE, 0, false, null)
        val infoList = locationClient.availableFeatures()
        if (infoList != null) {
            // Names are compared exactly and the first match wins; a null feature list moves
            // straight on to the next path.
            val match = infoList.firstOrNull { it.name == "location_updates_with_callback" }
            if (match != null && match.version() >= 1L) {
                val proxy: BaseProxy = locationClient.service() as RemoteLocationService
                val callback = LocationCallbackStub(result)
                val receiver = LocationReceiver(4, null, callback, null, null)
                val parcel = proxy.obtainParcel()
                // The remote side reads the parcel positionally, so the request must be written
                // before the receiver.
                ParcelUtils.writeParcelable(parcel, request)
                ParcelUtils.writeParcelable(parcel, receiver)
                // A oneway call returns without a reply, so completion rests entirely on the
                // callback stub wrapping result.
                proxy.transactOneway(parcel, 90)
                return
            }
        }
        val infoList2 = locationClient.availableFeatures()
        if (infoList2 != null) {
            val match2 = infoList2.firstOrNull { it.name == "get_last_location_with_request" }
            if (match2 != null && match2.version() >= 1L) {
                val proxy: BaseProxy = locationClient.service() as RemoteLocationService
                val callback = LocationCallbackStub(result)
                val parcel = proxy.obtainParcel()
                ParcelUtils.writeParcelable(parcel, request)
                parcel.writeStrongBinder(callback)
                proxy.transactOneway(parcel, 82)
                return
            }
        }
        val proxy: BaseProxy = locationClient.service() as RemoteLocationService
        val parcel = proxy.transact(proxy.obtainParcel(), 7)
        // The reply parcel is recycled only after the location is read from it; a null location is
        // passed through to result as is.
        val location = ParcelUtils.readParcelable(parcel, Location.CREATOR) as Location?
        parcel.recycle()
        result.setResult(location)
    }

    /**
     * Each branch first evaluates FlagRegistry.all and one more expression whose values are
     * discarded, then reads one flag and casts it. A cast throws if the value is null or of
     * another type, except for kind 16, which accepts a null String. Kinds 9, 15, 17, 18 and 19
     * narrow a Long with toInt, keeping the low 32 bits: 42L gives 42, but 4294967297L gives 1.
     */
    override fun getFlagValue(): Any? =
        when (kind) {
            8 -> {
                FlagRegistry.all
                b3_2.b.get()
                d3_2.b.b() as Long
            }
            9 -> {
                FlagRegistry.all
                b3_2.b.get()
                (d3_2.o0.b() as Long).toInt()
            }
            10 -> {
                FlagRegistry.all
                b3_2.b.get()
                d3_2.T.b() as Long
            }
            11 -> {
                FlagRegistry.all
                b3_2.b.get()
                d3_2.S.b() as Long
            }
            12 -> {
                FlagRegistry.all
                b3_2.b.get()
                d3_2.E.b() as Long
            }
            13 -> {
                FlagRegistry.all
                b3_2.b.get()
                d3_2.t0.b() as Long
            }
            14 -> {
                FlagRegistry.all
                L3_2.b.get()
                N3_2.a.b() as Boolean
            }
            15 -> {
                FlagRegistry.all
                b3_2.b.get()
                (d3_2.u.b() as Long).toInt()
            }
            16 -> {
                FlagRegistry.all
                b3_2.b.get()
                d3_2.c0.b() as String?
            }
            17 -> {
                FlagRegistry.all
                b3_2.b.get()
                (d3_2.r0.b() as Long).toInt()
            }
            18 -> {
                FlagRegistry.all
                b3_2.b.get()
                (d3_2.B.b() as Long).toInt()
            }
            19 -> {
                FlagRegistry.all
                e3_2.b.a.a as f3_2
                (g3_2.a.b() as Long).toInt()
            }
            20 -> {
                FlagRegistry.all
                O3_2.b.get()
                Q3.h.b() as Boolean
            }
            else -> {
                FlagRegistry.all
                R3_2.b.a.a as S3_2
                T3_2.a.b() as Boolean
            }
        }

    companion object {
        @JvmField val KIND_2: FlagSource = FlagSource(2)
        @JvmField val KIND_8: FlagSource = FlagSource(8)
        @JvmField val KIND_9: FlagSource = FlagSource(9)
        @JvmField val KIND_10: FlagSource = FlagSource(10)
        @JvmField val KIND_11: FlagSource = FlagSource(11)
        @JvmField val KIND_12: FlagSource = FlagSource(12)
        @JvmField val KIND_13: FlagSource = FlagSource(13)
        @JvmField val KIND_14: FlagSource = FlagSource(14)
        @JvmField val KIND_15: FlagSource = FlagSource(15)
        @JvmField val KIND_16: FlagSource = FlagSource(16)
        @JvmField val KIND_17: FlagSource = FlagSource(17)
        @JvmField val KIND_18: FlagSource = FlagSource(18)
        @JvmField val KIND_19: FlagSource = FlagSource(19)
        @JvmField val KIND_20: FlagSource = FlagSource(20)
        @JvmField val KIND_21: FlagSource = FlagSource(21)

        /**
         * Walks featuresContext, then its session-replay entry, then the entry for key, then
         * has_replay. The first two steps are hard casts, so a featuresContext that is not a Map,
         * or a session-replay entry that exists but is not a Map, throws. A miss or a non-Boolean
         * value at any deeper step yields false. Example:
         * {session-replay={home={has_replay=true}}} gives true for key home and false for key
         * cart.
         */
        @JvmStatic
        fun hasSessionReplay(
            datadogContext: DatadogContext,
            key: String,
        ): Boolean {
            val featureMap = (datadogContext.featuresContext as Map<*, *>)["session-replay"] as Map<*, *>?
            return (featureMap?.get(key) as? Map<*, *>)?.get("has_replay") as? Boolean ?: false
        }
    }
}
