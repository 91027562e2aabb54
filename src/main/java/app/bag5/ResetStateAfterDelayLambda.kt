/*
 * Resets the timeSlotUpdated flag once the delay has passed. If the coroutine is cancelled during
 * the delay, the flag is left as it was.
 */
package app.bag5

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Clears the time slot update flag after five seconds.
 */
internal class ResetStateAfterDelayLambda(
    private val viewModel: BagViewModel,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        delay(5_000L)
        with(viewModel) {
            bagStateStore.state.run {
                // The loop retries on contention, so only timeSlotUpdated changes and the other
                // fields keep their latest values.
                while (true) {
                    val prev = value
                    val next: BagViewState = prev.copy(timeSlotUpdated = false)
                    if (compareAndSet(prev, next)) {
                        break
                    }
                }
            }
        }
    }
}
