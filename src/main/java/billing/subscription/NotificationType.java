/*
 * Lists the subscription notification kinds, each bound to a fixed snake_case string exposed by
 * getState(). The entry list is built once at class load and returned by getEntries().
 */
package billing.subscription;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NotificationType {
    SCHEDULED_PAUSE("scheduled_pause"),
    REACTIVATE("reactivate"),
    REMOVE_SCHEDULED_PAUSE("remove_scheduled_pause"),
    SCHEDULED_CHANGE_PLAN("scheduled_change_plan"),
    UNKNOWN("unknown");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    public static final NotificationTypeCompanion Companion = new NotificationTypeCompanion();

    /**
     * Set once per constant from its constructor argument; for example SCHEDULED_CHANGE_PLAN holds
     * "scheduled_change_plan".
     */
    private final String state;

    NotificationType(String stateValue) {
        this.state = stateValue;
    }

    public static EnumEntries getEntries() {
        return entries;
    }

    public final String getState() {
        return state;
    }
}
