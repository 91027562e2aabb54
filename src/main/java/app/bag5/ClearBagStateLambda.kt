/*
 * Suspends on stateHolder.c() first, and only after that returns sets isGPayAvailable back to
 * Idle.
 */
package app.bag5

import U.O1_2
import app.di5.ErrorState

class ClearBagStateLambda(
    val stateHolder: O1_2,
    val viewModel: BagViewModel,
) {
    suspend operator fun invoke() {
        stateHolder.c()
        viewModel.stateStore.updateState { bagState ->
            bagState.copy(
                isGPayAvailable = ErrorState.Idle
            )
        }
    }
}
