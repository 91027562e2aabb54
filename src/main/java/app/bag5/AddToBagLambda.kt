/*
 * Adds one item for a SKU to the current bag and reflects each outcome in the bag view state. It
 * marks the SKU as in progress, fetches the bag and sends it with a new BagItem through
 * timeSlotsUseCase. On success it hands the returned order bag to LoginUiStateData. On error, or
 * when there is no bag, it clears the in-progress SKU and sets flags that depend on the case.
 */
package app.bag5

import analytics.events.BagRequested
import analytics.events.GenericBagErrorEvent
import androidx.lifecycle.viewModelScope
import app.di5.ErrorState
import app.error.ApiError
import app.error.ApiSuccess
import app.error.ErrorCode
import app.order.BagItem
import com.google.gson.Gson
import com.valranor.android.shared.api.domain.bag.data.model.BagError
import kotlinx.coroutines.launch

class AddToBagLambda(
    val viewModel: BagViewModel,
    val sku: String
) {
    suspend operator fun invoke() {
        // This is set before any network work so the UI can tell which SKU is being added. Every
        // exit path except success resets it to "".
        viewModel.stateStore.updateState { bagState ->
            bagState.copy(
                addingToBag = sku
            )
        }
        val bag = viewModel.bagRepository.getBag()
        // With no bag there is nothing to send. The code tracks BagRequested, sets isGPayAvailable
        // to Loading and returns without calling sendBag.
        if (bag == null) {
            viewModel.analyticsEvents.track(BagRequested)
            viewModel.stateStore.updateState { bagState ->
                bagState.copy(
                    addingToBag = "",
                    isGPayAvailable = ErrorState.Loading()
                )
            }
            return
        }
        val addItemToBag: BagItem = BagItem(1, sku)
        when (val response = viewModel.timeSlotsUseCase.sendBag(bag, addItemToBag, emptyList())) {
            is ApiSuccess -> {
                val orderBag = response.value
                viewModel.stateStore.updateState { bagState ->
                    bagState.copy(
                        addingToBag = sku
                    )
                }
                // The coroutine is launched on viewModelScope and not awaited. So invoke returns
                // before LoginUiStateData finishes, and that work is tied to the view model's
                // lifetime rather than the caller's.
                viewModel.viewModelScope.launch {
                    LoginUiStateData(viewModel, orderBag, sku)()
                }
            }
            is ApiError -> {
                val errorCode = response.code
                val errorMessage = response.message
                // A 400 response shows the time-slot error, sets isGPayAvailable to Idle and
                // tracks no analytics event.
                if (errorCode == 400) {
                    viewModel.stateStore.updateState { bagState: BagViewState ->
                        bagState.copy(
                            showTimeSlotError = true,
                            addingToBag = "",
                            isGPayAvailable = ErrorState.Idle
                        )
                    }
                } else if (errorCode in ErrorCode) {
                    val gson = Gson()
                    // The error body is read as JSON into a BagError. The text used is error, then
                    // message, then the raw body. For example, a body whose error is null and
                    // whose message is "x" yields "x".
                    val bagError: BagError? = gson.fromJson(errorMessage, BagError::class.java)
                    viewModel.analyticsEvents.track(GenericBagErrorEvent(errorCode.toString(), "add to bag", bagError?.error ?: bagError?.message?.toString() ?: errorMessage))
                    viewModel.stateStore.updateState { bagState ->
                        bagState.copy(
                            selectedSku = bagError?.error ?: bagError?.message ?: errorMessage,
                            addingToBag = "",
                            isGPayAvailable = ErrorState.Loading()
                        )
                    }
                } else {
                    // For codes outside ErrorCode the raw message is used unparsed, both for the
                    // event and as selectedSku.
                    viewModel.analyticsEvents.track(GenericBagErrorEvent(errorCode.toString(), "add to bag", errorMessage))
                    viewModel.stateStore.updateState { bagState ->
                        bagState.copy(
                            selectedSku = errorMessage,
                            addingToBag = "",
                            isGPayAvailable = ErrorState.Loading()
                        )
                    }
                }
            }
        }
    }
}
