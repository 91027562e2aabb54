/*
 * Event for a removed subscription pause, named "subscription_pause_removed"; its properties map
 * fills the event parameters and alone decides equality, hashing and text.
 */
package analytics.event;

import org.jetbrains.annotations.NotNull;

import util.BitMixer;

import java.util.Map;

public final class SubscriptionPauseRemovedEvent extends AnalyticsEvent {
    @NotNull
    public final Object pauseRemovedProperties;

    public SubscriptionPauseRemovedEvent(@NotNull Map<String, ?> pauseRemovedProperties) {
        super("subscription_pause_removed", pauseRemovedProperties, null, null);
        this.pauseRemovedProperties = pauseRemovedProperties;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SubscriptionPauseRemovedEvent)) {
            return false;
        }
        // Map entries are compared by content; the @NotNull contract keeps this from throwing.
        return pauseRemovedProperties.equals(((SubscriptionPauseRemovedEvent) o).pauseRemovedProperties);
    }

    @Override
    public final int hashCode() {
        return pauseRemovedProperties.hashCode();
    }

    @Override
    public final String toString() {
        // BitMixer.wrap receives the prefix, the closing parenthesis and the map, in that order.
        return BitMixer.wrap("SubscriptionPauseRemovedEvent(pauseRemovedProperties=", ")", pauseRemovedProperties);
    }
}
