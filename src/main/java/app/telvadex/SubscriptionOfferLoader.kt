/*
 * Fills the how-it-works view state from card content and two feature flags. load() first marks
 * the card as loading. It then records one screen view per view model and builds a single-value
 * flow of card details, taken from the given card or else fetched by page id. That flow is
 * combined with the shuttered flag and the first-month-offer flag, and each combined emission
 * writes either an error state or a fully loaded state. collect() keeps the coroutine suspended
 * while the flag flows stay active.
 */
package app.telvadex

import analytics.event.CompositeAnalyticsListener
import analytics.event.ScreenViewEvent
import app.di5.ErrorState as Error
import app.di5.LoadedState as Loaded
import app.di5.ThemeConfig as Loading
import analytics.AnalyticsEvents
import kotlinx.coroutines.flow.flow as SuspendFlow
import app.howitworks.state.HowItWorksViewState
import com.valranor.android.shared.api.domain.home.data.model.CardDetailsDto
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update

private const val CSHIW_CARD_NAME = "cs-how-it-works"

class SubscriptionOfferLoader(
    private val viewModel: TelvaDexViewModel,
    private val cardDetails: CardDetailsDto?
) {

    suspend fun load() {
        val stateHolder = viewModel.stateStore

        stateHolder.state.update {
            it.copy(
                homeCardDetails = Loading
            )
        }

        // The flag lives on the view model, so reloading the page does not record a second screen
        // view.
        if (viewModel.subscriptionShown.not()) {
            (viewModel.analytics.listener as CompositeAnalyticsListener).trackScreenView(
                event = ScreenViewEvent(
                    AnalyticsEvents.screenView(
                        screenName = CSHIW_CARD_NAME,
                        screenClass = "subscription"
                    )
                )
            )
            viewModel.subscriptionShown = true
        }

        // The flow is cold, so the fetch runs only when combine starts collecting it, and it runs
        // once per load.
        val cardsFlow: Flow<CardDetailsDto?> = SuspendFlow {
            if (cardDetails != null) {
                emit(cardDetails)
            } else {
                val data =
                    viewModel.contentRepository.getHomeCardDetails(pageId = CSHIW_CARD_NAME, null)
                emit(data)
            }
        }

        val isTelvaDexShuttered: Flow<Boolean> =
            viewModel.featureFlags.observeFlag(FeatureFlag.SHUTTER_COFFEE_SUBSCRIPTION)

        val firstMonthOffer = viewModel.featureFlags.observeFlag(FeatureFlag.CS_FIRST_MONTH_OFFER)

        // combine waits until all three flows have emitted once, then reruns the block on every
        // flag change with the single card value, so the state follows flag updates.
        combine(
            cardsFlow,
            isTelvaDexShuttered,
            firstMonthOffer
        ) { details, isShuttered, isFirstMonthOffer ->
            when {
                // A null result from the repository, or a null detail page on the passed card,
                // ends up here.
                details == null -> {
                    viewModel.analytics.reportError(
                        errorCode = "NA",
                        action = "get home cards",
                        message = "card detail is null",
                        screenName = CSHIW_CARD_NAME
                    )
                    stateHolder.state.update {
                        it.copy(
                            homeCardDetails = Error()
                        )
                    }
                }

                else -> {
                    stateHolder.state.update {
                        // The whole state is replaced rather than copied, so any fields not passed
                        // here take their constructor defaults.
                        HowItWorksViewState(
                            bagHasDiscount = isFirstMonthOffer,
                            homeCardDetails = Loaded(details),
                            isCoffeeSubShuttered = isShuttered
                        )
                    }
                }
            }
        }.collect()
    }
}
