package analytics

import android.util.Log

/** Debug log of what the analytics and content code is doing. */
class AnalyticsProvider {
    /**
     * Both levels log under the same "Analytics" tag, so one logcat filter shows them together.
     */
    fun log(message: String) {
        Log.d("Analytics", message)
    }

    /** The order-now screen's names: [log], and a warning. */
    fun debug(message: String) = log(message)

    fun warning(message: String) {
        Log.w("Analytics", message)
    }
}
