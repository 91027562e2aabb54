/*
 * Clears the loading flag, marks onboarding as shown for the subscription, then navigates home, in
 * that order.
 */
package app.subscription2

import kotlinx.coroutines.CoroutineScope

class ClearLoadingLambda(private val viewModel: SubscriptionViewModel) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        viewModel.featureFlags.isLoading = false
        viewModel.paymentRepository.onboardingSubscriptionStatus(isShowOnboarding = true)
        viewModel.navigateToHome()
    }
}
