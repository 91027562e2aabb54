/*
 * Handles one-argument callbacks on a SubscriptionViewModel, chosen by inputId. Id 0 stores typed
 * coupon text, and 1 marks the promo as successful and then launches ResumeCancelFlow with the
 * code. Ids 2 and 3 both turn a StringResource into a String, and any other id copies a view state
 * with the stored coupon text. The result depends on the id: Unit, a String or a new view state.
 */
package app.subscription.manage

import app.subscription5.ResumeCancelFlow
import app.subscription5.SubscriptionViewModel
import app.translations.StringResource
import billing.viewstate.SubscriptionDetailsViewState

class SubscriptionInputHandler(
    val viewModel: SubscriptionViewModel,
    val inputId: Int
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        return when (inputId) {
            0 -> {
                val input = value as String
                viewModel.couponInput = input
                // couponInput must be set before this call, because the id-4 handler given to
                // update reads viewModel.couponInput. Typing "SAVE10" stores that text, and the
                // copied state then gets promoText = "SAVE10".
                viewModel.stateFlow.update(SubscriptionInputHandler(viewModel, 4))
                Unit
            }
            1 -> {
                val code = value as String
                val flow = viewModel.stateFlow.mutableState
                var expected: Any?
                var current: SubscriptionDetailsViewState
                // Retry until the state is swapped without a concurrent change
                do {
                    expected = flow.value
                    current = flow.value as SubscriptionDetailsViewState
                } while (!flow.j(expected, current.copy(isPromoSuccess = true)))
                dn.H_2.o(androidx.lifecycle.c0_2.i(viewModel), null, null, ResumeCancelFlow(viewModel, code, null), 3)
                Unit
            }
            2 -> {
                val ref = value as StringResource
                viewModel.resolveString(ref)
            }
            3 -> {
                val id = value as StringResource
                viewModel.resolveString(id)
            }
            else -> {
                // value must be a SubscriptionDetailsViewState, or the cast throws
                // ClassCastException.
                val state = value as SubscriptionDetailsViewState
                state.copy(promoText = viewModel.couponInput)
            }
        }
    }
}
