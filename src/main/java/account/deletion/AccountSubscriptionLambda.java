/*
 * Builds no-argument callbacks for the delete-account flow from a captured DeleteAccountViewState
 * and the NavigationViewModel that owns the live state. Variant 0 decides between going on to the
 * success screen and showing the sheet. The other variants close the sheet in one of two ways,
 * depending on confirmDeleteAccount. The captured state is a snapshot taken when the callback was
 * built, while variant 0 also reads viewModel.uiState at call time, so the two can disagree.
 */
package account.deletion;

import com.valranor.android.shared.api.domain.subscription.domain.model.CancelledStatus;
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription;
import com.valranor.android.shared.navigation.domain.model.NavigationGraphs;
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.navigation.Navigator;
import app.home3.NavigationViewModel;
import app.viewstate.DeleteAccountViewState;

public final class AccountSubscriptionLambda implements Function0 {
    public final int variant;
    public final DeleteAccountViewState state;
    public final NavigationViewModel viewModel;

    public AccountSubscriptionLambda(DeleteAccountViewState deleteAccountViewState, NavigationViewModel navigationViewModel, int i) {
        this.variant = i;
        this.state = deleteAccountViewState;
        this.viewModel = navigationViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                Subscription subscription = this.state.subscription;
                NavigationViewModel viewModel = this.viewModel;
                // The snapshot must have a subscription, yet the status check below reads the live
                // one. If the live subscription is null, null is not a CancelledStatus, and the
                // flow still moves on to the success screen.
                if (subscription != null) {
                    Subscription current = ((DeleteAccountViewState) viewModel.uiState.getValue()).subscription;
                    if (!((current != null ? current.getStatus() : null) instanceof CancelledStatus)) {
                        gn.o0_2 uiState = viewModel.uiState;
                        // value is read again on every pass, so each copy is built from the latest
                        // state rather than from the snapshot in this.state.
                        Object value;
                        // retry until the state flow accepts the updated copy
                        while (!uiState.j(value = uiState.getValue(),
                                DeleteAccountViewState.copy$default((DeleteAccountViewState) value, null, false, false, null, null, 59))) {}
                        Navigator.navigate$default(viewModel.navigator, NavigatorDestination.DeleteAccountSuccessScreenDestination.INSTANCE, false,
                                NavigationGraphs.accountGraph.route, 50);
                    } else {
                        // Example: the snapshot has a subscription but the live status is
                        // CancelledStatus, so the sheet is shown and no navigation happens.
                        viewModel.setSheetVisible(true);
                    }
                } else {
                    viewModel.setSheetVisible(true);
                }
                return Unit.INSTANCE;
            }
            case 1:
                // With confirmation set, the sheet is only hidden; without it, the sheet is
                // dismissed through the view model.
                if (this.state.confirmDeleteAccount) {
                    this.viewModel.setSheetVisible(false);
                } else {
                    this.viewModel.setSheetDismissed();
                }
                return Unit.INSTANCE;
            default:
                if (this.state.confirmDeleteAccount) {
                    this.viewModel.setSheetVisible(false);
                } else {
                    this.viewModel.setSheetDismissed();
                }
                return Unit.INSTANCE;
        }
    }
}
