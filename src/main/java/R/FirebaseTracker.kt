package R

import analytics.event.AnalyticsEvent
import android.os.Bundle
import android.os.Parcelable
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import tracking.AnalyticsListener

/**
 * The analytics listener that reports to Firebase Analytics and crash reporting (TelemetryHolder's
 * kind 3, moved here).
 */
class FirebaseTracker : AnalyticsListener {

    /**
     * Holds the crash reporter. Every use casts it to FirebaseCrashlytics, so any other value
     * throws ClassCastException.
     */
    @JvmField
    var first: Any? = null

    /**
     * Holds the FirebaseAnalytics instance, or null. Each analytics call checks for null and skips
     * the call when it is null.
     */
    @JvmField
    var second: Any? = null

    constructor(reporter: FirebaseCrashlytics) {
        first = reporter
        // The analytics instance is created once per process (Firebase.analytics); later holders
        // reuse the same instance.
        val firebaseAnalytics: FirebaseAnalytics = Firebase.analytics
        second = firebaseAnalytics
        // These default parameters are sent once when the holder is created, using a copy of the
        // bundle.
        val bundle: Bundle = toBundle(
            mapOf("type" to "app", "technology" to "Android", "environment" to "prod")
        )
        val bundleCopy: Bundle = Bundle(bundle)
        firebaseAnalytics.setDefaultEventParameters(bundleCopy)
    }

    // The listener calls, in the names this class gives them.
    override fun setUserProperty(key: String?, value: String?) = logEvent(key, value)
    /**
     * A null exception throws NullPointerException here, before anything is recorded.
     */
    override fun logException(exception: Exception?) = recordFailure(exception!!)
    override fun log(message: String?) = logMessage(message)
    /**
     * A null event throws NullPointerException here, so nothing is logged.
     */
    override fun trackEvent(event: AnalyticsEvent?) = logEventBundle(event!!)

    fun logEvent(
        string: String?, value: String?
    ) {
        // Analytics calls are skipped when no analytics instance is held.
        val firebaseAnalytics: FirebaseAnalytics? =
            second as FirebaseAnalytics?
        if (firebaseAnalytics != null) {
            // A null key is sent as "". The value is passed on as given, null included.
            firebaseAnalytics.setUserProperty(string.orEmpty(), value)
        }
    }

    fun recordFailure(exception: Exception) {
        (first as FirebaseCrashlytics).recordException(exception)
    }

    /**
     * The crash reporter gets the id unchanged, even when it is empty.
     */
    override fun setUserId(userId: String) {
        (first as FirebaseCrashlytics).setUserId(userId)
        var string: String? = userId
        // An empty user id is sent to analytics as null. The crash reporter still gets the
        // original empty string.
        if (userId.isEmpty()) {
            string = null
        }
        val firebaseAnalytics: FirebaseAnalytics? =
            second as FirebaseAnalytics?
        if (firebaseAnalytics != null) {
            firebaseAnalytics.setUserId(string)
        }
    }

    /**
     * A null message is logged as "".
     */
    fun logMessage(string: String?) {
        (first as FirebaseCrashlytics).log(string.orEmpty())
    }

    fun logEventBundle(analyticsEvent: AnalyticsEvent) {
        // Item properties take priority over the items list. An empty list adds no "items" key.
        val bundle: Bundle = toBundle(analyticsEvent.eventProperties as Map<*, *>?)
        val itemProperties: Map<*, *>? = analyticsEvent.itemsProperties as Map<*, *>?
        if (itemProperties != null) {
            bundle.putBundle("items", toBundle(itemProperties))
        } else {
            val list: List<*>? = analyticsEvent.mAnalyticsItems as List<*>?
            if (list != null) {
                val size: Int = list.size
                val bundleArr: Array<Bundle?> = arrayOfNulls<Bundle>(size)
                for (i in 0 until size) {
                    // Each element must be a Map or null. A null element gives an empty bundle,
                    // and any other type throws ClassCastException.
                    bundleArr[i] = toBundle(list.get(i) as Map<*, *>?)
                }
                if (size != 0) {
                    bundle.putParcelableArray("items", bundleArr as Array<Parcelable?>?)
                }
            }
        }
        val firebaseAnalytics: FirebaseAnalytics? =
            second as FirebaseAnalytics?
        if (firebaseAnalytics != null) {
            val name = analyticsEvent.eventName
            firebaseAnalytics.logEvent(name, bundle)
        }
    }

    companion object {
        // Only String, Int and Double values are copied; other values are skipped.
        @JvmStatic
        fun toBundle(map: Map<*, *>?): Bundle {
            val bundle: Bundle = Bundle()
            if (map != null) {
                for ((entryKey, value) in map.entries) {
                    // A key that is not a String throws ClassCastException. A null key is stored
                    // as a null key.
                    val key: String? = entryKey as String?
                    if (value is String) {
                        bundle.putString(key, value)
                    } else if (value is Int) {
                        bundle.putInt(key, value)
                    } else if (value is Double) {
                        bundle.putDouble(key, value)
                    }
                }
            }
            return bundle
        }
    }
}
