package app.home3

import account.profile.ErrorResult
import account.profile.MarketPreferencesSaver
import account.profile.PreferencesLoader
import account.profile.SuccessResult2
import analytics.event.EventCallback
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.localisation.TranslationResolver
import app.state.StateHolder
import app.translations.StringResource
import app.viewstate.MarketingPreferencesViewState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import loadstate.ErrorOccured
import loadstate.PerksLoading
import loadstate.UKLoaded
import marketingevents.CheckoutFunction
import marketingevents.SyncStateHolder

/**
 * Loads the stored email and SMS opt-ins on creation and exposes the shared marketing preferences
 * state.
 */
class SelveVanViewModel(
    val navigator: EventCallback,
    val stringResolver: TranslationResolver,
    val fetchOptinUseCase: PreferencesLoader,
    val saveOptinUseCase: MarketPreferencesSaver,
    val stateHolder: StateHolder,
) : ViewModel() {
    val stateFlow: StateFlow<MarketingPreferencesViewState> = stateHolder.state.asStateFlow()

    init {
        // Loading is set before the fetch starts, so the screen never shows stale flags while the
        // request runs.
        stateHolder.state.update { it.copy(selveVanPrefState = PerksLoading) }
        viewModelScope.launch {
            // Either result ends the loading state; each branch also sends a navigator event
            // before updating state.
            when (val result = fetchOptinUseCase.loadPreferences()) {
                is SuccessResult2 -> {
                    navigator.onEvent(SyncStateHolder.success)
                    stateHolder.state.update {
                        it.copy(
                            selveVanPrefState = UKLoaded(text = ""),
                            isEmailSelected = result.preferences.hasEmailOptin,
                            isSMSSelected = result.preferences.hasSMSOptin,
                        )
                    }
                }
                is ErrorResult -> {
                    navigator.onEvent(CheckoutFunction(result.code, result.message))
                    stateHolder.state.update { it.copy(selveVanPrefState = ErrorOccured()) }
                }
            }
        }
    }

    /**
     * A null message clears the notification; a non-null one is resolved to localised text first.
     */
    fun showMessage(
        message: StringResource?,
    ) {
        val text = message?.let { stringResolver.getLocalisedText(it) }
        stateHolder.state.update {
            it.copy(notificationMsg = text)
        }
        // A shown message is cleared again after four seconds
        if (message != null) {
            // Every message starts its own timer, so an earlier timer can clear a newer message
            // early.
            viewModelScope.launch {
                delay(4000)
                showMessage(null)
            }
        }
    }
}
