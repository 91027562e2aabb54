/*
 * Wraps one AnalyticsEvents instance in a final field, with no other behavior.
 */
package app.subscription;

import app.plan.AnalyticsEvents;

public final class DeepLinkHandler {
    public final AnalyticsEvents events;

    public DeepLinkHandler(AnalyticsEvents events) {
        this.events = events;
    }

}
