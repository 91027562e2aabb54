/*
 * Settings screen tabs, each mapped by tabKey to a fixed string key.
 */
package consent;

public enum SettingsTab {
    OVERVIEW,
    RIGHTS,
    CONSENTS,
    SUBSCRIPTIONS;

    public final String tabKey() {
        // The switch covers all four constants, so no default branch is needed.
        return switch (this) {
            case OVERVIEW -> "overviewTab";
            case RIGHTS -> "rightsTab";
            case CONSENTS -> "consentsTab";
            case SUBSCRIPTIONS -> "subscriptionsTab";
        };
    }
}
