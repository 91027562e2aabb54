/*
 * Screen-view analytics event named "screen_view" whose properties map is passed up as event
 * parameters and decides equality, hashing and text.
 */
package analytics.event;

import util.BitMixer;

import java.util.Map;

public final class ScreenViewEvent extends AnalyticsEvent {
    @org.jetbrains.annotations.NotNull
    public final Object viewProperties;

    public ScreenViewEvent(@org.jetbrains.annotations.NotNull
    Map<String, ?> viewProperties) {
        super("screen_view",viewProperties,null,null);
        this.viewProperties = viewProperties;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ScreenViewEvent)) {
            return false;
        }
        // Map content comparison, so two views with equal maps are interchangeable as hash keys.
        return viewProperties.equals(((ScreenViewEvent) o).viewProperties);
    }

    @Override
    public final int hashCode() {
        // Delegates to the map hash, matching equals.
        return viewProperties.hashCode();
    }

    @Override
    public final String toString() {
        return BitMixer.wrap("ScreenViewEvent(viewProperties=", ")", viewProperties);
    }
}
