package app.home3

import app.translations.StringResource
import app.viewstate.MarketingPreferencesViewState
import kotlinx.coroutines.flow.update
import app.di5.LoadedState

/** Saves the chosen opt-ins, marks the save as done and shows a confirmation message. */
class SaveOptinLambda(
    val viewModel: SelveVanViewModel,
    val formState: MarketingPreferencesViewState
) {
    /**
     * The two opt-in flags are read from the form state captured at construction, not from the
     * current state.
     */
    suspend operator fun invoke() {
        viewModel.saveOptinUseCase.saveMarketPreferences(
            formState.emailOptIn,
            formState.smsOptIn
        )
        // The save is marked done only after the save call returns without throwing.
        viewModel.stateHolder.state.update {
            it.copy(updateMarketPrefState = LoadedState(""))
        }
        viewModel.showMessage(StringResource.mobile_marketing_pref_screen_success_msg)
    }
}
