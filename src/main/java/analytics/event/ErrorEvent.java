/*
 * Error analytics event named "error" whose properties map is the event parameters and the only
 * input to equality, hashing and the BitMixer-built text.
 */
package analytics.event;

import org.jetbrains.annotations.NotNull;

import util.BitMixer;

import java.util.Map;

public final class ErrorEvent extends AnalyticsEvent {
    /**
     * The same reference is also stored in the superclass eventProperties.
     */
    @NotNull
    public final Object errorProperties;

    public ErrorEvent(@NotNull Map<String, ?> errorProperties) {
        super("error",errorProperties,null,null);
        this.errorProperties = errorProperties;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ErrorEvent)) {
            return false;
        }
        // Map content equality; the @NotNull field must not be null or this throws.
        return errorProperties.equals(((ErrorEvent) o).errorProperties);
    }

    @Override
    public final int hashCode() {
        return errorProperties.hashCode();
    }

    @Override
    public final String toString() {
        return BitMixer.wrap("ErrorEvent(errorProperties=", ")", errorProperties);
    }
}
