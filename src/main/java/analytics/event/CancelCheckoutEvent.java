/*
 * Checkout-cancel analytics event named "cancel_checkout"; its one ordered property map serves as
 * the event parameters and drives equality, hash and text.
 */
package analytics.event;

import org.jetbrains.annotations.NotNull;

import java.util.LinkedHashMap;

public final class CancelCheckoutEvent extends AnalyticsEvent {

    @NotNull
    public final LinkedHashMap<String, Object> cancelProperties;

    public CancelCheckoutEvent(@NotNull LinkedHashMap<String, Object> cancelProperties) {
        super("cancel_checkout",cancelProperties,null,null);
        this.cancelProperties = cancelProperties;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CancelCheckoutEvent)) {
            return false;
        }
        // Two cancel events are equal when their maps hold equal entries, regardless of insertion
        // order, since LinkedHashMap equality follows Map equality.
        return cancelProperties.equals(((CancelCheckoutEvent) o).cancelProperties);
    }

    @Override
    public final int hashCode() {
        return cancelProperties.hashCode();
    }

    @Override
    public final String toString() {
        return "CancelCheckoutEvent(cancelProperties=" + cancelProperties + ")";
    }
}
