/*
 * Saves the chosen pickup slot on the bag through the view model's repository, then updates the
 * view model's state. On success it either shows a busy-shop message or moves on to categories.
 * The confirmation analytics event follows every outcome.
 */
package app.timeslot

import analytics.events.ConfirmPickUpTimeClickedEvent
import analytics.events.GenericProductListErrorEvent
import app.di5.ErrorState
import app.di5.LoadedState
import app.error.ApiError
import app.error.ApiSuccess
import app.order.OrderBag
import app.shop.model.TimeSlot
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlinx.coroutines.flow.update

class UpdateTimeSlotAction(
  private val viewModel: TimeSlotViewModel,
  private val bagId: String,
  private val timeSlot: TimeSlot
) {
  suspend fun execute() {
    when (val updateResult = viewModel.timeSlotRepository.fetchBag(bagId, timeSlot)) {
      is ApiSuccess<OrderBag> -> {
        // A busy shop keeps the user on this screen; the message flag comes from the availability
        // check, and no navigation happens.
        if (updateResult.data.busyMode) {
          viewModel.stateHolder.state.update { it.copy(updateBagState = LoadedState(Any()), showBusyShopMessage = viewModel.shopAvailabilityChecker.check(true)) }
        } else {
          viewModel.stateHolder.state.update { it.copy(updateBagState = LoadedState(Any())) }
          // The back stack is cleared down to home, so going back from categories never returns
          // to slot selection.
          viewModel.navigator.navigateWithPopUp(
            destination = NavigatorDestination.CategoriesScreenDestination(bagId)
          )
        }
      }
      is ApiError -> {
        // The failure is logged with the API code and message, and updateBagState turns to
        // ErrorState without leaving the screen.
        viewModel.events.accept(
          GenericProductListErrorEvent(
            errorCode = updateResult.code.toString(),
            apiInfo = "update time slot",
            message = updateResult.message
          )
        )
        viewModel.stateHolder.state.update {
          it.copy(updateBagState = ErrorState())
        }
      }
    }
    // Sent after both success and failure, carrying the slot's start time.
    viewModel.events.accept(ConfirmPickUpTimeClickedEvent(timeSlot.startTime))
  }
}
