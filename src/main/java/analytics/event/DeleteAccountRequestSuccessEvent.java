/*
 * Stateless event for a successful account-deletion request, named
 * "account_delete_request_success" and shared as INSTANCE; all instances are equal and share one
 * hash.
 */
package analytics.event;

import org.jetbrains.annotations.NotNull;

import java.util.List;
import java.util.Map;

public final class DeleteAccountRequestSuccessEvent extends AnalyticsEvent {

    /**
     * With mask 14 (bits 2, 4 and 8 set) the superclass nulls every payload regardless of the null
     * arguments.
     */
    public static final DeleteAccountRequestSuccessEvent INSTANCE = new DeleteAccountRequestSuccessEvent("account_delete_request_success", null, null, null, 14);

    public DeleteAccountRequestSuccessEvent(String eventName, Map<String, ?> eventParams, Map<String, ?> eventItemsParam, List<?> analyticsItems, int mask) {
        super(eventName, eventParams, eventItemsParam, analyticsItems, mask);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Any instance of this final class matches.
        return o instanceof DeleteAccountRequestSuccessEvent;
    }

    @Override
    public final int hashCode() {
        return 283221796;
    }

    @Override
    @NotNull
    public final String toString() {
        return "DeleteAccountRequestSuccess";
    }
}
