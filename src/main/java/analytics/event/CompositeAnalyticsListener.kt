package analytics.event

import tracking.AnalyticsListener

/**
 * Each call is forwarded to exactly three listeners; fewer than three throws, and any past the
 * third are ignored.
 */
class CompositeAnalyticsListener(vararg listeners:AnalyticsListener):AnalyticsListener {

    val listeners = listeners

    override fun setUserProperty(key: String?, value: String?) {
        // Listeners run in order, so one that throws stops the rest from receiving the call.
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

}
