/*
 * Base for analytics events: a name plus three optional payloads held as untyped finals. Shorter
 * constructors fill missing payloads with null, the mask constructor clears chosen ones, and a
 * string constructor stores text payloads.
 */
package analytics.event;

import java.util.List;
import java.util.Map;

public abstract class AnalyticsEvent {

    public final String eventName;

    /**
     * Typed Object so the Map constructors and the String constructor can both fill it.
     */
    public final Object eventProperties;
    public final Object itemsProperties;
    public final Object mAnalyticsItems;
    public AnalyticsEvent(String eventName, Map<?, ?> eventParams, Map<?, ?> event_items_param, List<?> analyticsItems) {
        this.eventName = eventName;
        this.eventProperties = eventParams;
        this.itemsProperties = event_items_param;
        this.mAnalyticsItems = analyticsItems;
    }

    public AnalyticsEvent(String eventName, Map<?, ?> eventParams) {
        this(eventName, eventParams, null, null);
    }

    public AnalyticsEvent(String eventName, Map<?, ?> eventParams, Map<?, ?> event_items_param) {
        this(eventName, eventParams, event_items_param, null);
    }

    // Bits 2, 4 and 8 of mask replace the matching argument with null.
    public AnalyticsEvent(String eventName, Map<?, ?> eventParams, Map<?, ?> event_items_param, List<?> analyticsItems, int mask) {
        // Example: mask 6 sets bits 2 and 4, clearing both maps but keeping the list; bit 1 is
        // ignored.
        this(eventName, (mask & 2) != 0 ? null : eventParams, (mask & 4) != 0 ? null : event_items_param, (mask & 8) != 0 ? null : analyticsItems);
    }

    // The last argument is not stored.
    public AnalyticsEvent(String eventName, String eventParams, String event_items_param, String analyticsItems, String label) {
        // Unlike the Map constructors this fills the fields directly, so the payloads here are
        // Strings.
        this.eventName = eventName;
        this.eventProperties = eventParams;
        this.itemsProperties = event_items_param;
        this.mAnalyticsItems = analyticsItems;
    }
}
