/*
 * A callback over one SubscriptionViewModel2 that either calls pauseSubscription (mode 0) or, for
 * any other mode, navigates to PauseSubscriptionDestination.
 */
package app.subscription.manage;

import app.navigation.Navigator;
import app.subscription5.SubscriptionViewModel2;

import com.valranor.android.shared.navigation.domain.model.NavigatorDestination;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SubscriptionNavAction implements Function0 {
    public final int mode;
    public final SubscriptionViewModel2 viewModel;

    public SubscriptionNavAction(SubscriptionViewModel2 subscriptionViewModel2, int select) {
        this.mode = select;
        this.viewModel = subscriptionViewModel2;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                viewModel.pauseSubscription();
                return Unit.INSTANCE;
            default:
                NavigatorDestination.PauseSubscriptionDestination pauseSubscriptionDestination = NavigatorDestination.PauseSubscriptionDestination.INSTANCE;
                // The view model itself goes to Navigator.navigate together with false, null and
                // 62, which are passed as they stand.
                Navigator.navigate(viewModel, pauseSubscriptionDestination, false, null, 62);
                return Unit.INSTANCE;
        }
    }
}
