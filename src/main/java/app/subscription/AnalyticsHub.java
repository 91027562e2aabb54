/*
 * Wraps one AnalyticsEvents instance in a final field, with no other behavior.
 */
package app.subscription;

import app.plan.AnalyticsEvents;

public final class AnalyticsHub {
    public final AnalyticsEvents events;

    public AnalyticsHub(AnalyticsEvents events) {
        this.events = events;
    }

}
