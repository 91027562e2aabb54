/*
 * Loads the pickup slots for a bag, keeps the screen state in a shared state holder and hands slot
 * confirmation to UpdateTimeSlotAction, which reads this view model's public fields. Each change
 * goes through update with copy, so readers of uiStateFlow see whole snapshots. Analytics events
 * are sent alongside the load outcome.
 */
package app.timeslot

import analytics.event.EventCallback
import analytics.events.GenericProductListErrorEvent
import analytics.events.InitialLoadEvent
import analytics.events.ShowNoSlotsEvent
import pickup.SelectPickUpTimeDisplayed
import app.bag4.BagFetcher
import app.bag4.BagItemUpdater
import app.di5.ErrorState
import app.di5.LoadedState
import app.di5.ThemeConfig as Loading
import app.error.ApiError
import app.error.ApiSuccess
import app.localisation.TranslationLookup
import app.localisation.TranslationResolver
import app.model.SecondaryHolder
import app.model2.AccountRepository
import app.shop.model.TimeSlot
import app.state.StateHolder
import app.navigation.Navigator
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import eligibility.EligibilityCheck
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TimeSlotViewModel(
  val navigator: Navigator,
  val bagRepository: AccountRepository,
  val timeSlotRepository: BagFetcher,
  val cartRepository: BagItemUpdater,
  val events: EventCallback,
  val stringResolver: TranslationResolver,
  val timeSlotFormatter: TranslationLookup,
  val shopAvailabilityChecker: EligibilityCheck,
  val analytics: SecondaryHolder,
  val stateHolder: StateHolder<TimeSlotScreenViewState>
) : ViewModel() {
  /**
   * Read-only view for the screen; all writes go through stateHolder.state.
   */
  val uiStateFlow = stateHolder.state.asStateFlow()
  /**
   * Kept per instance, so InitialLoadEvent is sent after the first load only, even when
   * loadTimeSlots runs again.
   */
  private var initialEventSent = false

  fun loadTimeSlots(bagId: String, shopId: String) {
    stateHolder.state.update {
      // Set before the coroutine starts, so the screen shows loading at once.
      it.copy(timeSlotsState = Loading)
    }
    viewModelScope.launch {
      val locale = analytics.source.fetchLocale().ifEmpty { "en-GB" }
      stateHolder.state.update {
        it.copy(
          locale = locale
        )
      }
      val slots = when {
        // When the flag is off or unset (the default is false), slots are fetched by bag id; when
        // it is on, they are fetched by shop id.
        bagRepository.featureFlagStore.isFlagEnabled(FeatureFlag.USE_SHOP_V3, false) ->
          bagRepository.shopRepository.fetchShopsInMarket(shopId)
        else ->
          bagRepository.shopRepository2.getTimeSlots(bagId)
      }
      if (slots is ApiSuccess<List<TimeSlot>>) {
        if (slots.data.isNotEmpty()) {
          stateHolder.state.update {
            // The first slot is preselected, so confirmTimeSlot has a slot even if the user picks
            // none.
            it.copy(timeSlotsState = LoadedState(slots.data), selectedTimeSlot = slots.data.firstOrNull())
          }
        } else {
          // An empty list marks the shop unavailable; timeSlotsState keeps the loading value set
          // above.
          events.accept(ShowNoSlotsEvent)
          stateHolder.state.update { it.copy(shopNotAvailable = true) }
        }
      }
      if (slots is ApiError) {
        events.accept(
          GenericProductListErrorEvent(
            slots.code.toString(),
            "get time slot",
            slots.message
          )
        )
        stateHolder.state.update {
          it.copy(timeSlotsState = ErrorState())
        }
      }
      // Runs after success and error alike, and also when the result is neither.
      if (!initialEventSent) {
        events.accept(InitialLoadEvent)
        initialEventSent = true
      }
    }
  }

  /** The slot list was opened from the picker. */
  fun onTimePickerOpened() = events.accept(SelectPickUpTimeDisplayed)

  /** Saves the chosen slot on the bag (UpdateTimeSlotAction). */
  fun confirmTimeSlot(bagId: String) {
    // If no slot is selected, the call does nothing.
    val slot = uiStateFlow.value.selectedTimeSlot ?: return
    // Launched in viewModelScope, so the update is cancelled if the view model is cleared.
    viewModelScope.launch { UpdateTimeSlotAction(this@TimeSlotViewModel, bagId, slot).execute() }
  }
}
