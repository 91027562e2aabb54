/*
 * Holds the marketing preferences form (email and SMS opt-ins, load and save states, and a
 * short-lived notification text) in one StateHolder whose flow the UI reads. Building the view
 * model starts a load. Success fills in the opt-ins, and failure sets an error state that
 * onClickRetry reloads from. Submitting captures the current form, passes a
 * MarketingPreferencesUpdated event to the navigator, sets the save state to loading and launches
 * SaveOptinLambda. That lambda saves the opt-ins, marks the save done and calls showMessage, whose
 * text is cleared again by a delayed call with null.
 */
package app.home3

import account.MarketingPreferencesDisplayed
import account.MarketingPreferencesError
import account.MarketingPreferencesUpdated
import account.profile.Error as ErrorResult
import account.profile.MarketPreferencesSaver
import account.profile.PreferencesLoader
import account.profile.Success as SuccessResult2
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
import app.di5.ErrorState as ErrorOccured
import app.di5.LoadedState
import app.di5.ThemeConfig as PerksLoading

class SelveVanViewModel(
    val navigator: EventCallback,
    val stringResolver: TranslationResolver,
    val fetchOptinUseCase: PreferencesLoader,
    val saveOptinUseCase: MarketPreferencesSaver,
    val stateHolder: StateHolder<MarketingPreferencesViewState>,
) : ViewModel() {
    /**
     * A read-only view of the same flow that every update below writes to, so the UI sees each
     * change.
     */
    val stateFlow: StateFlow<MarketingPreferencesViewState> = stateHolder.state.asStateFlow()

    init {
        // Runs during construction, so the loading state is already set before any collector reads
        // stateFlow.
        loadPreferences()
    }

    fun getStringResource(key: StringResource): String = stringResolver.getLocalisedText(key)

    fun setEmailOptIn(value: Boolean) = stateHolder.state.update { it.copy(emailOptIn = value) }

    fun setSmsOptIn(value: Boolean) = stateHolder.state.update { it.copy(smsOptIn = value) }

    fun onClickRetry() = loadPreferences()

    /** Saves the opt-ins shown now; the form is captured before the save state turns to loading. */
    fun onSubmitMarketingPrefs() {
        val formState = stateHolder.state.value
        navigator.accept(MarketingPreferencesUpdated(formState.emailOptIn, formState.smsOptIn))
        // Clearing notificationMsg hides any earlier success text while the new save runs.
        stateHolder.state.update { it.copy(updateMarketPrefState = PerksLoading, notificationMsg = null) }
        // The form captured earlier is passed, not the live state, so toggles made during the save
        // do not change what is sent.
        viewModelScope.launch { SaveOptinLambda(this@SelveVanViewModel, formState).invoke() }
    }

    private fun loadPreferences() {
        stateHolder.state.update { it.copy(getMarketPrefState = PerksLoading) }
        viewModelScope.launch {
            when (val result = fetchOptinUseCase.load()) {
                is SuccessResult2 -> {
                    navigator.accept(MarketingPreferencesDisplayed)
                    stateHolder.state.update {
                        it.copy(
                            getMarketPrefState = LoadedState(""),
                            emailOptIn = result.preferences.hasEmailOptin,
                            smsOptIn = result.preferences.hasSMSOptin,
                        )
                    }
                }
                is ErrorResult -> {
                    navigator.accept(MarketingPreferencesError(result.code, result.message))
                    // Only the load state changes here, so the opt-ins keep whatever values they
                    // held before the load.
                    stateHolder.state.update { it.copy(getMarketPrefState = ErrorOccured()) }
                }
            }
        }
    }

    fun showMessage(
        message: StringResource?,
    ) {
        // A null message gives null text, which removes the notification.
        val text = message?.let { stringResolver.getLocalisedText(it) }
        stateHolder.state.update {
            it.copy(notificationMsg = text)
        }
        // A shown message is cleared again after four seconds
        if (message != null) {
            // Each non-null call starts its own timer, so a message shown at 0 s and another at 3
            // s are both cleared at 4 s, one second after the second appears.
            viewModelScope.launch {
                delay(4000)
                // The null call schedules no further timer, so the clearing stops here.
                showMessage(null)
            }
        }
    }
}
