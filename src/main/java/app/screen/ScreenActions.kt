/*
 * Maps an action code to a callback on a SubscriptionViewModel. Code 0 reacts to bottom-sheet
 * value changes, 1 stores a coupon code and mirrors it into the UI state, 2 launches a
 * price-change update on the view model's scope, and any other code returns a localized string.
 * Both state writes use compare-and-set loops, so a concurrent change is retried rather than
 * overwritten.
 */
package app.screen

import androidx.lifecycle.viewModelScope
import app.bag.EmptyState
import app.subscription2.SubscriptionViewModel
import app.translations.StringResource
import androidx.compose.material.ModalBottomSheetValue as ModalSheetValue
import kotlinx.coroutines.launch

class ScreenActions(
    val bean: SubscriptionViewModel,
    val action: Int
) : Function1<Any?, Any?> {
    override fun invoke(candidate: Any?): Any? {
        return when (action) {
            0 -> {
                val value = candidate as ModalSheetValue
                if (value == ModalSheetValue.Hidden) {
                    val stateFlow = bean._couponState
                    // Retry until the swap to the empty state succeeds.
                    do {
                        val current = stateFlow.value
                    } while (!stateFlow.compareAndSet(current, EmptyState))
                }
                // Returns true for every sheet value, so the change is always accepted; only
                // Hidden also resets the coupon state to EmptyState.
                true
            }
            1 -> {
                val coupon = candidate as String
                val viewModel = bean
                // The field is set before the loop, and each retry copies the current value of
                // this field into promoText.
                viewModel.pendingCouponCode = coupon
                val uiStateFlow = viewModel._state
                // Retry until the updated copy is stored.
                do {
                    val current = uiStateFlow.value
                } while (!uiStateFlow.compareAndSet(current, current.copy(promoText = viewModel.pendingCouponCode)))
                Unit
            }
            2 -> {
                val enabled = candidate as Boolean
                val viewModel = bean
                viewModel.viewModelScope.launch { viewModel.updateUSPriceChangeState(enabled) }
                Unit
            }
            else -> bean.getLocalizedString(candidate as StringResource)
        }
    }
}
