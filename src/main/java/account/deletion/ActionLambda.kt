/*
 * A no-argument callback whose effect on the given HomeViewModel is chosen by kind: a data
 * refresh, dismissing the banner, a consent check, or navigation to account deletion.
 */
package account.deletion

import androidx.lifecycle.viewModelScope
import app.home3.ConsentStatusChecker
import app.home3.HomeViewModel
import app.market2.AppPushState
import account.TrackingEvent as ButtonClickEvent
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ActionLambda(
        val viewModel: HomeViewModel,
        val kind: Int
) : Function0<Unit> {

    /**
     * Kinds 0, 1 and 2 are matched explicitly; any other value, negatives included, falls through
     * to the navigation branch.
     */
    public override fun invoke() {
            if (kind == 1) {
                viewModel.refreshData(true);
                return Unit
            } else if (kind == 0) {
                val inv = viewModel;
                inv.setShowBanner(false)
                inv.eventSink.accept(ButtonClickEvent("Maybe later"))
                inv.syncPushState(AppPushState.UNDETERMINED);
                return Unit
            } else if (kind == 2) {
                val inv = viewModel;
                // The refreshing flag is set before the check is launched, so state already
                // reports refreshing when ConsentStatusChecker starts in viewModelScope.
                inv.stateHolder.state.update { it.copy(isRefreshing = true) }
                inv.viewModelScope.launch { ConsentStatusChecker(inv).run() };
                return Unit
            } else {
                val s = viewModel;
                // The employee flag is read from the current state at call time and carried inside
                // the destination.
                s.navigator.navigate(NavigatorDestination.DeleteAccountScreenDestination(s.stateHolder.state.value.isEmployee));
                return Unit
            }
        }
    }
