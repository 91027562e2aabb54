package app.flags2

import analytics.event.AnalyticsEvent
import tracking.AnalyticsListener

/**
 * ConfigFlag kind 2's analytics-listener role (its onEvent, onError, setUserId, onTag and onUpdate,
 * all no-ops), moved here: the third listener of the composite (app/modules/DefinitionFactory
 * kind 23).
 */
class ConfigFlagListener : AnalyticsListener {
    /**
     * Every override has an empty body, so whatever the composite sends to this listener is
     * dropped.
     */
    override fun setUserProperty(key: String?, value: String?) {
    }

    override fun logException(exception: Exception?) {
    }

    override fun setUserId(userId: String) {
    }

    override fun log(message: String?) {
    }

    override fun trackEvent(event: AnalyticsEvent?) {
    }
}
