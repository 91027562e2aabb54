/*
 * Content-view analytics event named "view_content" whose properties map fills the event
 * parameters and alone drives equality, hashing and the BitMixer-built text.
 */
package analytics.event;

import util.BitMixer;

import java.util.Map;

public final class ViewContentEvent extends AnalyticsEvent {
    @org.jetbrains.annotations.NotNull
    public final Object vcProperties;

    public ViewContentEvent(@org.jetbrains.annotations.NotNull
    Map<String, ?> vcProperties) {
        super("view_content",vcProperties,null,null);
        this.vcProperties = vcProperties;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ViewContentEvent)) {
            return false;
        }
        // Map content equality; a null map, against @NotNull, would throw.
        return vcProperties.equals(((ViewContentEvent) o).vcProperties);
    }

    @Override
    public final int hashCode() {
        // Uses the map hash so equal events hash alike.
        return vcProperties.hashCode();
    }

    @Override
    public final String toString() {
        return BitMixer.wrap("ViewContentEvent(vcProperties=", ")", vcProperties);
    }
}
