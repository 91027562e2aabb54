/*
 * Wraps one AnalyticsEvents instance in a final field, with no other behavior.
 */
package app.subscription;

import app.plan.AnalyticsEvents;

public final class EventsHolder {
    public final AnalyticsEvents events;

    public EventsHolder(AnalyticsEvents events) {
        this.events = events;
    }

}
