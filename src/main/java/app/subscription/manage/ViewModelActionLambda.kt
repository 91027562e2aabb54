/*
 * Starts one of four subscription requests from a bottom sheet, with the action number choosing
 * which. Each branch calls launchSheetEffect with SubscriptionSheets.emptyStateLambda and then
 * writes ThemeConfig into its own field of manageState.state. It then gets an id or a subscription
 * and either writes ErrorState() into that same field or launches a request block in
 * viewModelScope. Because launch returns at once, invoke ends while the field still holds
 * ThemeConfig, and it is left to the launched block to change it later.
 */
package app.subscription.manage

import androidx.lifecycle.viewModelScope
import app.di5.ErrorState
import app.di5.ThemeConfig
import app.runtime.state.NavigatorState
import app.subscription5.LogSubscriptionPurchase
import app.subscription5.SubscriptionViewModel
import app.subscription5.UpdatePaymentMethodState
import app.subscription5.UpdatePaymentStatus
import app.subscription5.UpdateStatusFromResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.compose.material.ModalBottomSheetState as ModalSheetState

// Closes the sheet, marks the chosen request as in progress, then either fails it or starts it.
class ViewModelActionLambda(
    @JvmField val action: Int,
    @JvmField val host: ModalSheetState,
    @JvmField val navigator: NavigatorState,
    @JvmField val scope: CoroutineScope,
    @JvmField val viewModel: SubscriptionViewModel,
) : Function0<Unit> {
    override fun invoke() {
        // Action 0 sets pauseNowState, 1 sets resumeNowSubscriptionState, 2 sets
        // cancelPeriodEndState, and any other value sets changePlanState.
        when (action) {
            0 -> {
                launchSheetEffect(
                    host,
                    navigator,
                    scope,
                    SubscriptionSheets.emptyStateLambda
                )
                val manageState = viewModel.manageState
                // The field is set before the lookup, so a null result replaces ThemeConfig with
                // ErrorState() rather than leaving it unset.
                manageState.state.update { it.copy(pauseNowState = ThemeConfig) }
                // Only this branch reads the subscription from telvaDex in the state it just
                // updated; the other branches call getSubscriptionId2().
                val subscription = manageState.state.value.telvaDex
                if (subscription == null) {
                    manageState.state.update { it.copy(pauseNowState = ErrorState()) }
                } else {
                    // LogSubscriptionPurchase receives the whole subscription object instead of an
                    // id.
                    viewModel.viewModelScope.launch(
                        block = LogSubscriptionPurchase(viewModel, subscription, null)
                    )
                }
            }
            1 -> {
                launchSheetEffect(
                    host,
                    navigator,
                    scope,
                    SubscriptionSheets.emptyStateLambda
                )
                val manageState = viewModel.manageState
                manageState.state.update { it.copy(resumeNowSubscriptionState = ThemeConfig) }
                // Action 1 passes a null id to ErrorState() in resumeNowSubscriptionState, and a
                // non-null id to UpdatePaymentMethodState.
                val subscriptionId = viewModel.getSubscriptionId2()
                if (subscriptionId == null) {
                    manageState.state.update { it.copy(resumeNowSubscriptionState = ErrorState()) }
                } else {
                    viewModel.viewModelScope.launch(
                        block = UpdatePaymentMethodState(viewModel, subscriptionId, null)
                    )
                }
            }
            2 -> {
                launchSheetEffect(
                    host,
                    navigator,
                    scope,
                    SubscriptionSheets.emptyStateLambda
                )
                viewModel.manageState.state.update { it.copy(cancelPeriodEndState = ThemeConfig) }
                val subscriptionId2 = viewModel.getSubscriptionId2()
                // As in the other branches, a null id here sets ErrorState, so
                // cancelPeriodEndState does not stay at the in-progress value.
                if (subscriptionId2 != null) {
                    viewModel.viewModelScope.launch(
                        block = UpdateStatusFromResult(viewModel, subscriptionId2, null)
                    )
                } else {
                    viewModel.manageState.state.update { it.copy(cancelPeriodEndState = ErrorState()) }
                }
            }
            else -> {
                launchSheetEffect(
                    host,
                    navigator,
                    scope,
                    SubscriptionSheets.emptyStateLambda
                )
                val manageState = viewModel.manageState
                manageState.state.update { it.copy(changePlanState = ThemeConfig) }
                val subscriptionId3 = viewModel.getSubscriptionId2()
                if (subscriptionId3 == null) {
                    manageState.state.update { it.copy(changePlanState = ErrorState()) }
                } else {
                    // UpdatePaymentStatus runs in viewModelScope rather than the scope passed in,
                    // so it is tied to the view model and not to the screen scope.
                    viewModel.viewModelScope.launch(
                        block = UpdatePaymentStatus(viewModel, subscriptionId3, null)
                    )
                }
            }
        }
    }
}
