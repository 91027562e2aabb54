/*
 * Applies a chosen time slot to the bag through the view model's updater and records the outcome
 * in the bag view state. A successful update either marks busy mode or stores the returned bag and
 * triggers recalculation and reload; in both cases it schedules the timeSlotUpdated flag to be
 * cleared later. An API error stores an error state. Any other result leaves the state as it was,
 * and so does a thrown exception, which is only printed.
 */
package app.bag5

import app.order.OrderBag
import app.shop.model.TimeSlot
import app.error.ApiSuccess
import app.error.ApiError
import app.di5.LoadedState
import app.di5.ErrorState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PaymentFetchLambda(
    private val viewModel: BagViewModel,
    private val label: String,
    private val timeSlot: TimeSlot,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            when (
                val result = viewModel.timeSlotUpdater.update(
                    label,
                    timeSlot,
                )
            ) {
                is ApiSuccess -> {
                    // The cast throws if the payload is not an OrderBag; the catch below handles
                    // that exception, and no state changes.
                    val bag = result.data as OrderBag

                    with(viewModel) {
                        // Busy mode skips recalculation and reload, so paymentFetchState keeps its
                        // previous value.
                        if (bag.busyMode) {
                            bagStateStore.state.run {
                                // This is a compare-and-set retry: the copy is rebuilt from the
                                // latest value until no other writer has changed the state in
                                // between, so concurrent updates to other fields are not lost.
                                while (true) {
                                    val prev = value
                                    val next: BagViewState = prev.copy(
                                        busyModeState = busyModeMapper.map(true),
                                        timeSlotUpdated = true,
                                    )
                                    if (compareAndSet(prev, next)) {
                                        break
                                    }
                                }
                            }
                        } else {
                            bagStateStore.state.run {
                                while (true) {
                                    val prev = value
                                    val next: BagViewState = prev.copy(
                                        paymentFetchState = LoadedState(
                                            value = bag,
                                        ),
                                        timeSlotUpdated = true,
                                    )
                                    if (compareAndSet(prev, next)) {
                                        break
                                    }
                                }
                            }
                            // This is called only after the loaded bag has been stored in the view
                            // state.
                            recalculateBag(
                                bag = bag,
                                voucherUpdate = null,
                            )
                            loadBag()
                        }

                        // The reset is launched in viewModelScope rather than in the scope passed
                        // to invoke, so it is not bound to that scope.
                        viewModelScope.launch {
                            ResetStateAfterDelayLambda(
                                viewModel,
                            )(this)
                        }
                    }
                }

                is ApiError -> {
                    viewModel.bagStateStore.state.run {
                        while (true) {
                            val prev = value
                            // Here timeSlotUpdated is set to false, unlike the true written on
                            // success.
                            val next: BagViewState = prev.copy(
                                paymentFetchState = ErrorState(),
                                timeSlotUpdated = false,
                            )
                            if (compareAndSet(prev, next)) {
                                break
                            }
                        }
                    }
                }

                else -> {}
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }
}
