package settings

import analytics.AnalyticsTracker
import analytics.event.CompositeAnalyticsListener
import android.content.Context
import brazepush.BrazePushTokenHandler

/**
 * The app-wide settings App resolves at start: the application context the SDKs are configured
 * with. It also sends analytics events and hands the push token to Braze.
 */
class ApplicationSettings(
    val applicationContext: Context,
    listener: CompositeAnalyticsListener,
) : AnalyticsTracker(listener), BrazePushTokenHandler {
    /**
     * This reads the constructor's context on each call, so the tracker and the push handler share
     * that one context.
     */
    override val context: Context get() = applicationContext
}
