/*
 * Wraps one AnalyticsEvents instance in a final field, with no other behavior.
 */
package app.subscription;

import app.plan.AnalyticsEvents;

public final class RemoteConfig {
    public final AnalyticsEvents events;

    public RemoteConfig(AnalyticsEvents events) {
        this.events = events;
    }

}
