package analytics

import android.util.Log

/** Debug log of what the analytics and content code is doing. */
class AnalyticsProvider {
    fun log(message: String) {
        Log.d("Analytics", message)
    }
}
