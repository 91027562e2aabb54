/*
 * Stateless logout analytics event exposed as the shared INSTANCE; every instance equals every
 * other and hashes to the same constant.
 */
package analytics.event;

import org.jetbrains.annotations.NotNull;

import java.util.List;
import java.util.Map;

public final class AccountLogoutEvent extends AnalyticsEvent {

    /**
     * Mask 14 sets bits 2, 4 and 8, so all three payload arguments become null whatever is passed.
     */
    public static final AccountLogoutEvent INSTANCE = new AccountLogoutEvent("logout", null, null, null, 14);

    public AccountLogoutEvent(String eventName, Map<String, ?> eventParams, Map<String, ?> eventItemsParam, List<?> analyticsItems, int mask) {
        super(eventName, eventParams, eventItemsParam, analyticsItems, mask);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof AccountLogoutEvent;
    }

    @Override
    public final int hashCode() {
        // A fixed hash keeps hashCode consistent with the type-only equals.
        return -479143771;
    }

    @Override
    @NotNull
    public final String toString() {
        return "AccountLogout";
    }
}
