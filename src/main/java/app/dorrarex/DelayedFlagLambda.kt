/*
 * Runs as a suspending step of the shop-selection view model and writes into its shared state
 * store, so the error field changes no sooner than 350 ms after the call.
 */
package app.dorrarex

import kotlinx.coroutines.delay

/**
 * Waits briefly, then stores the inverse of [flag] in the screen state.
 */
internal class DelayedFlagLambda(
    private val viewModel: SelectShopViewModel,
    private val flag: Boolean,
) {
    suspend operator fun invoke() {
        delay(350L)
        val atomicRef = viewModel.stateStore.state
        // Retries until compareAndSet wins, so an update made between reading prev and writing is
        // not lost; all other fields of prev are kept.
        while (true) {
            val prev = atomicRef.value
            if (atomicRef.compareAndSet(
                    prev,
                    prev.copy(
                        createBagError =
                            !flag,
                    ),
                )
            ) {
                break
            }
        }
    }
}
