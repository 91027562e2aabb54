/*
 * Generic-error analytics event named "generic_error"; the properties map fills the event
 * parameters and alone decides equality, hashing and, through BitMixer.wrap, the text form.
 */
package analytics.event;

import util.BitMixer;

import java.util.Map;

public final class GenericErrorEvent extends AnalyticsEvent {
    /**
     * Held as Object, though only a Map can reach it through the constructor.
     */
    @org.jetbrains.annotations.NotNull
    public final Object genericErrorProperties;

    public GenericErrorEvent(@org.jetbrains.annotations.NotNull
                              Map<String, ?> genericErrorProperties) {
        super("generic_error",genericErrorProperties,null,null);
        this.genericErrorProperties = genericErrorProperties;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GenericErrorEvent)) {
            return false;
        }
        // Two events are equal exactly when their maps hold equal entries.
        return genericErrorProperties.equals(((GenericErrorEvent) o).genericErrorProperties);
    }

    @Override
    public final int hashCode() {
        return genericErrorProperties.hashCode();
    }

    @Override
    public final String toString() {
        return BitMixer.wrap("GenericErrorEvent(genericErrorProperties=", ")", genericErrorProperties);
    }
}
