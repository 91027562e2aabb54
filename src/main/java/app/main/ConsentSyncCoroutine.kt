package app.main

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class ConsentSyncCoroutine(private val viewModel: MainViewModel, private val previousConsentState: Boolean) {
    suspend operator fun invoke() {
        // Waits for the consent analytics (MainViewModel's lazy slot with initialize()), whose type exists nowhere.
        // viewModel.consentAnalytics.value.initialize()

        // Login-dependent flags and consent change only run when consent was previously given.
        if (previousConsentState) {
            val isLoggedIn = viewModel.checkoutViewModelFactory.isLoggedIn()
            viewModel.primaryHolder.source.primaryStore.setPerformanceConsent(isLoggedIn)
            viewModel.primaryHolder.source.secondaryStore.setPerformanceConsent(isLoggedIn)

            // Launched separately so a slow address call does not delay onConsentChanged.
            // Waits for ShopByAddressFailure (a MainViewModel body), which exists nowhere.
            // viewModel.viewModelScope.launch {
            //     ShopByAddressFailure(viewModel)()
            // }

            viewModel.onConsentChanged(isLoggedIn)
        }

        // Sends the consent payload only until the primary rewards store has synced once.
        if (viewModel.dualRewardsStore.loadSnapshot() != true) {
            viewModel.viewModelScope.launch {
                ConsentPayloadSender(viewModel)()
            }
        }
    }
}
