/*
 * Subscription-activated analytics event named "subscription_activated"; its properties map is the
 * event parameters and the sole basis for equality, hashing and the BitMixer-built text.
 */
package analytics.event;

import org.jetbrains.annotations.NotNull;

import util.BitMixer;

import java.util.Map;

public final class SubscriptionActivatedEvent extends AnalyticsEvent {
    /**
     * Typed Object, yet the constructor only ever supplies a Map; the same reference also sits in
     * the superclass.
     */
    @org.jetbrains.annotations.NotNull
    public final Object activatedProperties;

    public SubscriptionActivatedEvent(@NotNull Map<String, ?> activatedProperties) {
        super("subscription_activated", activatedProperties, null, null);
        this.activatedProperties = activatedProperties;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SubscriptionActivatedEvent)) {
            return false;
        }
        // Map content equality; a null map throws.
        return activatedProperties.equals(((SubscriptionActivatedEvent) o).activatedProperties);
    }

    @Override
    public final int hashCode() {
        return activatedProperties.hashCode();
    }

    @Override
    public final String toString() {
        return BitMixer.wrap("SubscriptionActivatedEvent(activatedProperties=", ")", activatedProperties);
    }
}
