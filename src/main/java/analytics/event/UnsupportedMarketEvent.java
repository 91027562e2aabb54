/*
 * Stateless event named "missingMarket", shared as INSTANCE; every instance is equal to every
 * other and all share a single hash.
 */
package analytics.event;

import org.jetbrains.annotations.NotNull;

import java.util.List;
import java.util.Map;

public final class UnsupportedMarketEvent extends AnalyticsEvent {

    /**
     * Mask 14 holds bits 2, 4 and 8, so every payload is cleared to null.
     */
    public static final UnsupportedMarketEvent INSTANCE = new UnsupportedMarketEvent("missingMarket", null, null, null, 14);

    public UnsupportedMarketEvent(String eventName, Map<String, ?> eventParams, Map<String, ?> eventItemsParam, List<?> analyticsItems, int mask) {
        super(eventName, eventParams, eventItemsParam, analyticsItems, mask);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof UnsupportedMarketEvent;
    }

    @Override
    public final int hashCode() {
        return -1875211713;
    }

    @Override
    @NotNull
    public final String toString() {
        // Fixed text, independent of any payload.
        return "UnSupportedMarket";
    }
}
