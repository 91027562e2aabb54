/*
 * Loads pickup time slots from one of two repositories, chosen by a feature flag, and stores
 * either the slots or an error state in the view model. An empty list is treated as a failure and
 * reported with code 200. After either branch, a pickup-time event is sent if isPaymentEventSent
 * is still false, and the flag is then set.
 */
package app.bag5

import app.shop.model.TimeSlot
import app.error.ApiError
import app.error.ApiSuccess
import analytics.events.GenericBagErrorEvent
import analytics.events.PickupTimeConfirmed
import app.di5.ErrorState
import app.di5.LoadedState
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag

suspend fun LoadTimeSlots(viewModel: BagViewModel, itemsCountInStock:String?,servicePathForPayments:String){
    // With USE_SHOP_V3 on, the v3 repository is called with servicePathForPayments. Otherwise the
    // older repository is called with itemsCountInStock, which may be null.
    val timeSlots = if(viewModel.timeSlotsUseCase.featureFlags.isEnabled(FeatureFlag.USE_SHOP_V3, false))
        viewModel.timeSlotsUseCase.shopV3Repository.getTimeSlots(servicePathForPayments)
    else
        viewModel.timeSlotsUseCase.shopRepository.getTimeSlots(itemsCountInStock)

    when (timeSlots) {
        is ApiSuccess -> {
            val timeSlotList = timeSlots.data as List<TimeSlot>
            if (timeSlotList.isNotEmpty()) {
                // The first slot in the list becomes the preselected one.
                viewModel.stateStore.setState {copy(
                    timeSlotsState = LoadedState(timeSlotList),
                    selectedTimeSlot = timeSlotList.firstOrNull()
                    )
                    }
            } else {
                viewModel.analyticsEvents.onEvent(
                    GenericBagErrorEvent(
                        "200",
                        "get time slot",
                        "time slot is empty"
                    )
                )
                viewModel.stateStore.setState {copy(
                    timeSlotsState = ErrorState()
                    )
                    }
            }
        }

        is ApiError -> {
            viewModel.analyticsEvents.onEvent(
                GenericBagErrorEvent(
                    timeSlots.errorCode.toString(),
                    "get time slot",
                    timeSlots.message
                )
            )
              viewModel.stateStore.setState {copy(
                    timeSlotsState = ErrorState()
                    )
                    }
        }
    }

    // This runs after success and failure alike, so the event does not depend on slots loading.
    if (!viewModel.isPaymentEventSent) {
        viewModel.analyticsEvents.onEvent(PickupTimeConfirmed)
        viewModel.isPaymentEventSent = true
    }
}
