package app.bag5

import U.O1_2
import app.di5.InitialState

class ClearBagStateLambda(
    val stateHolder: O1_2,
    val viewModel: BagViewModel,
) {
    suspend operator fun invoke() {
        stateHolder.c()
        // The holder's c() completes before the adding-to-bag state is reset to its initial state.
        viewModel.stateStore.updateState { bagState ->
            bagState.copy(
                addingToBag = InitialState
            )
        }
    }
}
