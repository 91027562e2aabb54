/*
 * Fans each analytics call out to the listeners given at construction by calling indexes 0, 1 and
 * 2 in that order. So it needs at least three listeners, and with fewer a call throws an index
 * exception after the earlier listeners have already run. The alias methods at the end route into
 * the five forwarding methods, so every call form reaches the same listeners in the same order.
 */
package analytics.event

import tracking.AnalyticsListener

class CompositeAnalyticsListener(vararg listeners:AnalyticsListener):AnalyticsListener {

    /**
     * Keeps the vararg array as passed; each forwarding method reads it by index.
     */
    val listeners = listeners

    override fun setUserProperty(key: String?, value: String?) {
        // The index order fixes which listener sees the call first, and an exception from one
        // listener stops the later ones.
        for (i in 0..2){
            listeners[i].setUserProperty(key, value)
        }
    }

    override fun logException(exception: Exception?) {
        for (i in 0..2){
            listeners[i].logException(exception)
        }
    }

    override fun setUserId(userId: String) {
        for (i in 0..2){
            listeners[i].setUserId(userId)
        }
    }

    override fun log(message: String?) {
        for (i in 0..2){
            listeners[i].log(message)
        }
    }

    override fun trackEvent(event: AnalyticsEvent?) {
        for (i in 0..2){
            listeners[i].trackEvent(event)
        }
    }

    // The names the callers use for the calls above.
    fun track(event: AnalyticsEvent?) = trackEvent(event)
    fun logEvent(event: AnalyticsEvent?) = trackEvent(event)
    fun event(event: AnalyticsEvent?) = trackEvent(event)
    fun onEvent(event: AnalyticsEvent?) = trackEvent(event)
    fun dispatch(event: AnalyticsEvent?) = trackEvent(event)
    fun report(event: AnalyticsEvent?) = trackEvent(event)
    /**
     * A screen view goes through trackEvent like any other event, with no separate handling.
     */
    fun trackScreenView(event: AnalyticsEvent?) = trackEvent(event)
    /**
     * setField is a second name for setUserProperty, so a field set this way lands as a user
     * property on every listener.
     */
    fun setField(key: String?, value: String?) = setUserProperty(key, value)
    fun logError(exception: Exception?) = logException(exception)
    fun recordException(exception: Exception?) = logException(exception)
}
