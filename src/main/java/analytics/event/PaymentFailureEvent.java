/*
 * Payment-failure analytics event named "payment_failure" whose properties map serves as the event
 * parameters and solely drives equality, hashing and the text from BitMixer.wrap.
 */
package analytics.event;

import org.jetbrains.annotations.NotNull;

import util.BitMixer;

import java.util.Map;

public final class PaymentFailureEvent extends AnalyticsEvent {

    /**
     * Also stored in the superclass; only Map values arrive through the constructor.
     */
    @NotNull public final Object payFailProperties;
    public PaymentFailureEvent(@NotNull Map<String, ?> payFailProperties) {
        super("payment_failure",payFailProperties,null,null);
        this.payFailProperties = payFailProperties;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PaymentFailureEvent)) {
            return false;
        }
        // Content equality of the maps; a null map would throw.
        return payFailProperties.equals(((PaymentFailureEvent) o).payFailProperties);
    }

    @Override
    public final int hashCode() {
        return payFailProperties.hashCode();
    }

    @Override
    public final String toString() {
        return BitMixer.wrap("PaymentFailureEvent(payFailProperties=", ")", payFailProperties);
    }

}
