/*
 * Subscription-reactivated analytics event named "subscription_reactivated" whose properties map
 * is the event parameters and the only input to equality, hashing and text.
 */
package analytics.event;

import org.jetbrains.annotations.NotNull;

import util.BitMixer;

import java.util.Map;

public final class SubscriptionReactivatedEvent extends AnalyticsEvent {
    @NotNull
    public final Object reActivatedProperties;

    public SubscriptionReactivatedEvent(
            @NotNull Map<String, ?> reActivatedProperties) {
        super("subscription_reactivated", reActivatedProperties, null, null);
        this.reActivatedProperties = reActivatedProperties;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SubscriptionReactivatedEvent)) {
            return false;
        }
        // Equal when the maps match by content; never equal to a SubscriptionActivatedEvent, since
        // equals needs this class.
        return reActivatedProperties.equals(((SubscriptionReactivatedEvent) o).reActivatedProperties);
    }

    @Override
    public final int hashCode() {
        return reActivatedProperties.hashCode();
    }

    @Override
    public final String toString() {
        // The prefix spells ReActivated with a capital A, unlike the class name.
        return BitMixer.wrap("SubscriptionReActivatedEvent(reActivatedProperties=", ")", reActivatedProperties);
    }
}
