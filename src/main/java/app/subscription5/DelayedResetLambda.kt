/*
 * Suspends the calling coroutine for 4000 ms, then atomically blanks the promo message code and
 * promo text in the view model's shared state flow.
 */
package app.subscription5

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

class DelayedResetLambda(
    private val viewModel: SubscriptionViewModel
) {
    // Clears both promo message texts after a short delay.
    suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        delay(4000)
        viewModel.stateFlow.update { state ->
            state.copy(
                promoMsgCode = "",
                promoText = ""
            )
        }
    }
}
