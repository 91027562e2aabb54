package app.main

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class ConsentSyncCoroutine(private val viewModel: MainViewModel, private val previousConsentState: Boolean) {
    suspend operator fun invoke() {
        viewModel.consentAnalytics.value.initialize()

        // Login-dependent flags and consent change only run when consent was previously given.
        if (previousConsentState) {
            val isLoggedIn = viewModel.session.loginStatus.isLoggedIn()
            viewModel.localeSource.primaryFlag.value = isLoggedIn
            viewModel.localeSource.secondaryFlag.value = isLoggedIn

            // Launched separately so a slow address call does not delay onConsentChanged.
            viewModel.viewModelScope.launch {
                ShopByAddressFailure(viewModel)()
            }

            viewModel.onConsentChanged(isLoggedIn)
        }

        // Sends the consent payload only until the primary rewards store has synced once.
        if (!viewModel.rewardsStore.primary.hasSynced()) {
            viewModel.viewModelScope.launch {
                ConsentPayloadSender(viewModel)()
            }
        }
    }
}
