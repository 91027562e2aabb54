/*
 * Reads the auto-renew setting and, on success, stores as autoRenewFlag in the view model's state
 * whether SettingValues reports the raw value as enabled.
 */
package app.subscription5

import app.settings.AutoRenewSettingError
import app.settings.AutoRenewSettingSuccess
import app.util.SettingValues
import kotlinx.coroutines.flow.update

suspend fun updateAutoRenewFlag(viewModel: SubscriptionViewModel) {

        when (val result = viewModel.autoRenewUseCase.getAutoRenewSetting()) {
            is AutoRenewSettingSuccess -> {
                // The raw setting value is turned into the stored flag here.
                val derivedModel = SettingValues.isEnabled(result.value)
                viewModel.stateFlow.state.update { it.copy(autoRenewFlag = derivedModel) }
            }
            // A failed lookup leaves the current state as it is.
            is AutoRenewSettingError -> {}
        }
}
