/*
 * Sends an account login event to the screen state, then refreshes the rewards cache.
 */
package app.main

import app.event.AccountLoginEvent
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag

internal class ConsentPayloadSender(private val viewModel: MainViewModel) {
    suspend operator fun invoke() {
        // The shop id is used as the customer id only when the user is logged in and the user
        // consents flag is enabled.
        val customerId = if (viewModel.checkoutViewModelFactory.isLoggedIn()
            && viewModel.featureFlagStore.isFlagEnabled(FeatureFlag.MOBILE_ANDROID_USER_CONSENTS, false)
        ) {
            viewModel.marketConfigRepository.resolveShopId()
        } else {
            ""
        }
        viewModel.getScreenState().accept(AccountLoginEvent(pretId = customerId))
        // Runs after the event has been accepted.
        viewModel.dualRewardsStore.refreshCache()
    }
}
