/*
 * Stateless payment-success event named "cs_payment_success" offered as a shared INSTANCE; every
 * instance equals every other and hashes to one constant.
 */
package analytics.event;

import org.jetbrains.annotations.NotNull;

import java.util.List;
import java.util.Map;

public final class CsPaymentSuccessEvent extends AnalyticsEvent {

    /**
     * Mask 14 covers bits 2, 4 and 8, so all three payloads are null.
     */
    public static final CsPaymentSuccessEvent INSTANCE = new CsPaymentSuccessEvent("cs_payment_success", null, null, null, 14);

    public CsPaymentSuccessEvent(String eventName, Map<String, ?> eventParams, Map<String, ?> eventItemsParam, List<?> analyticsItems, int mask) {
        super(eventName, eventParams, eventItemsParam, analyticsItems, mask);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof CsPaymentSuccessEvent;
    }

    @Override
    public final int hashCode() {
        // The constant hash matches the type-only equals.
        return -1188730305;
    }

    @Override
    @NotNull
    public final String toString() {
        return "CSPaymentSuccess";
    }
}
