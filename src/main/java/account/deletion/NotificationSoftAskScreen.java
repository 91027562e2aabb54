/*
 * Singleton screen for route "soft_ask_prompt" with no navigator destination. All other ScreenInfo
 * values come from BaseScreen, and any two instances compare equal.
 */
package account.deletion;

import com.valranor.android.shared.navigation.domain.model.NavigatorDestination;

public final class NotificationSoftAskScreen extends BaseScreen {
    public static final NotificationSoftAskScreen INSTANCE = new NotificationSoftAskScreen(null, "soft_ask_prompt", 2131230936);

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NotificationSoftAskScreen)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 698859997;
    }

    @Override
    public final String toString() {
        return "NotificationSoftAsk";
    }

    /**
     * Forwards its arguments unchanged and accepts the null destination that INSTANCE passes.
     */
    public NotificationSoftAskScreen(NavigatorDestination.HowItWorksDestination destination, String route, int titleResId) {
        super(destination, route, titleResId);
    }
}
