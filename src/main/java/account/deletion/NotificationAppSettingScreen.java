/*
 * Singleton screen for route "app_setting", built on BaseScreen with a null destination, so its
 * destination field is null. Equality is by type, and the hash code is a fixed constant.
 */
package account.deletion;

import com.valranor.android.shared.navigation.domain.model.NavigatorDestination;

public final class NotificationAppSettingScreen extends BaseScreen {
    /**
     * Shares its title resource id with NotificationSoftAskScreen.
     */
    public static final NotificationAppSettingScreen INSTANCE = new NotificationAppSettingScreen(null, "app_setting", 2131230936);

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NotificationAppSettingScreen)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1523837505;
    }

    @Override
    public final String toString() {
        return "NotificationAppSetting";
    }

    public NotificationAppSettingScreen(NavigatorDestination.HowItWorksDestination destination, String route, int titleResId) {
        super(destination, route, titleResId);
    }
}
