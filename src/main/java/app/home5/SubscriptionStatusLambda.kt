/*
 * Loads the home cards for the given subscription by one of two paths, chosen by the
 * `ENABLE_NATIVE_CONTENTFUL_CARDS` flag, then sets the analytics user status. The native path
 * builds a user context, fetches cards off the main thread, filters them to `HOME` cards for the
 * subscription state and shows them. The other path loads a single home card and applies the card
 * filters. Failures on either path are tracked as `ErrorEvent`s and no state update is made for
 * them here.
 */
package app.home5

import analytics.event.ScreenViewEvent
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import kotlinx.coroutines.withContext
import app.nativecontent.CardsFetchError
import app.nativecontent.CardsFetchSuccess
import app.nativecontent.HomeCardType
import app.result.ErrorResult
import app.result.HomeSuccessResult
import analytics.AnalyticsEvents
import analytics.event.ErrorEvent
import app.nativecontent.getHomeCards
import kotlinx.coroutines.Dispatchers

internal suspend fun subscriptionStatusLambda(viewModel: HomeViewModel, subscription: Subscription?) {
    if (viewModel.featureFlagRepository.isFlagEnabled(FeatureFlag.ENABLE_NATIVE_CONTENTFUL_CARDS, false)) {
        // The subscription may be null; it is passed on to the context builder as is.
        val userContext = viewModel.loadUserContext(subscription)
        val loadHomeCardsUseCase = viewModel.loadHomeCardsUseCase
        // Native cards are fetched on the use case's IO dispatcher
        val cardsResult = withContext(Dispatchers.IO) {
            loadHomeCardsUseCase.getHomeCards(userContext)
        }
        when (cardsResult) {
            is CardsFetchSuccess -> viewModel.showNativeCards(
                viewModel.paymentMethodUseCase.filterCards(
                    HomeCardType.HOME,
                    cardsResult.cards,
                    viewModel.toSubscriptionState(subscription)
                )
            )
            is CardsFetchError -> {
                // A null exception message is replaced with a fixed text, so the error event
                // always carries a message.
                val errorMessage = cardsResult.exception.message ?: "unknown message"
                // The code "400" is sent for every native fetch failure, whatever the exception.
                viewModel.analyticsTracker.track(ErrorEvent(AnalyticsEvents.errorProperties("400", "get native home cards", errorMessage, "home")))
            }
            else -> Unit
        }
    } else {
        // On this path the error's numeric code is converted to a string for the event.
        when (val loadCard = viewModel.subscriptionRepository.loadCard()) {
            is HomeSuccessResult -> viewModel.applyCardFilters(loadCard.homeCard, subscription)
            is ErrorResult -> viewModel.analyticsTracker.track(ErrorEvent(AnalyticsEvents.errorProperties(
                loadCard.code.toString(),
                "get home card",
                loadCard.message,
                "home"
            )))
        }
    }
    val analytics = viewModel.analyticsTracker.listener
    // The screen view is tracked only in this branch; otherwise only the `user_status` property is
    // set.
    if (viewModel.retryCount != viewModel.initialRetryCount) {
        analytics.setUserProperty("user_status", "signed_in")
        analytics.track(ScreenViewEvent(AnalyticsEvents.screenView("home", "home")))
    } else {
        analytics.setUserProperty("user_status", "user_status")
    }
}
