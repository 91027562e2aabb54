/*
 * Removes the pause from the given subscription and, on success, refreshes the subscription state
 * and logs an analytics event. An ErrorResult only sets removePauseState to ErrorState. On
 * RemovePauseSuccess it looks up the pausable subscription, calls sendParameters on the analytics
 * tracker, and stores the subscription and a LoadedState in one update.
 */
package app.subscription5

import app.subscription.ErrorResult
import app.subscription.RemovePauseSuccess
import analytics.event.SubscriptionPauseRemovedEvent
import app.di5.ErrorState
import app.di5.LoadedState
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import kotlinx.coroutines.flow.update

suspend fun logSubscriptionPurchase(viewModel: SubscriptionViewModel, pauseInfo: Subscription) {

        val result = viewModel.analyticsTracker
        val stateFlow = viewModel.stateFlow
        val removePauseResult = viewModel.bannerUseCase.removePause(pauseInfo.id)
        when (removePauseResult) {
            is ErrorResult -> stateFlow.state.update { it.copy(removePauseState = ErrorState()) }
            is RemovePauseSuccess -> {
                val derivedModel = viewModel.estimateRepository.findPausableSubscription()
                result.sendParameters()
                // Because both fields change in one update, observers never see the pause marked
                // removed while the old subscription is still shown.
                stateFlow.state.update {
                    it.copy(subscriptionState = derivedModel, removePauseState = LoadedState(""))
                }
                val prefs = result.analytics
                val mvi = pauseInfo.name
                val cc = result.marketConfigurationProvider.getMarketConfiguration()
                // A missing market configuration or country code gives an empty country string.
                val shareTrackingInfo = (cc?.run { countryCode?.code }) ?: ""
                // The plan amount is later divided by 100.0, so a value of 1299 is logged as
                // 12.99.
                val constraintId = pauseInfo.planAmount.value
                prefs.logEvent(
                    SubscriptionPauseRemovedEvent(
                        mapOf(
                            "subscription_plan" to mvi,
                            "subscription_country" to shareTrackingInfo,
                            "subscription_price" to constraintId / 100.0
                        )
                    )
                )
            }
        }
}
