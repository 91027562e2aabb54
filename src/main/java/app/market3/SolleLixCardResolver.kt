/*
 * Chooses which home-card detail page to show for a page or card id, hiding popup cards by
 * popupPurpose according to the current subscription and market. getHomeCardDetails loads the
 * cached home cards and re-evaluates isSolleLixCpEligible, isStatusPaused and canShowWithoutNotify
 * for each card. Each of these reads the subscription from the repository again. If no remaining
 * card matches, it asks homeRepository for the page's details, and an ApiError is reported to
 * analytics before null is returned.
 */
package app.market3

import analytics.AnalyticsEvents
import analytics.event.CompositeAnalyticsListener
import analytics.event.GenericErrorEvent
import android.content.Context
import app.common.TelemetryLogger
import app.error.ApiError
import app.error.ApiSuccess
import app.home.cards.HomeCardsRepository
import app.localisation.TranslationResolver
import app.market.MarketConfigRepository
import app.market.MarketConfigRepository as MarketConfigProvider
import app.rewards4.DualRewardsStore as SubscriptionRepository
import com.valranor.android.R
import app.translations.StringResource
import com.valranor.android.shared.api.domain.home.data.model.CardDetailsDto
import com.valranor.android.shared.api.domain.subscription.domain.model.ActiveStatus
import com.valranor.android.shared.api.domain.subscription.domain.model.ScheduledPause
import com.valranor.android.shared.common.domain.model.market.Market
import java.time.LocalDateTime
import java.time.ZoneOffset

class SolleLixCardResolver(
    private val subscriptionRepository: SubscriptionRepository,
    private val homeRepository: HomeCardsRepository,
    private val context: Context,
    private val marketProvider: MarketConfigRepository,
    private val marketConfigProvider: MarketConfigProvider,
    private val stringProvider: TranslationResolver,
    private val errorReporter: CompositeAnalyticsListener,
    private val subscriptionTermChecker: SubscriptionTermChecker,
) {
    /**
     * Returns true when there is no subscription or a plan migration is pending, but a pending
     * price change returns false first. Otherwise SubscriptionTermChecker decides, so only a
     * France subscription whose term began before the launch threshold qualifies.
     */
    suspend fun isSolleLixCpEligible(): Boolean {
        val subscription = subscriptionRepository.getSubscription()
            ?: return true
        if (subscription.hasPendingPriceChange) return false
        if (subscription.hasPendingPlanMigration) return true

        val market = marketConfigProvider.fetchConfiguration()?.market
        // An empty value is allowed; the checker then uses the bundled default resource.
        val launchDate = stringProvider.getLocalisedText(StringResource.mobile_cp_fr_launch_datetime)

        return subscriptionTermChecker.isCurrentTermBeforeThreshold(
            subscription = subscription,
            market = market,
            thresholdEpochString = launchDate,
            eventPageId = "cp-how-it-works",
        )
    }

    suspend fun getHomeCardDetails(pageId: String, cardId: String?): CardDetailsDto? {
        val cardsResult = homeRepository.cardCache.loadHomeCard(false).cards
        // Each card is checked against the current subscription state
        val activeCards =
            cardsResult.filter {
                // The branches are tried in order and the first true condition picks the excluded
                // purposes. Every branch drops FMO, Price Change and cards whose detail page is
                // cs-how-it-works. Ineligible subscriptions lose every listed Club Pret card but
                // keep 'Club Pret - CP'.
                if (!isSolleLixCpEligible()) {
                    // Filter club pret cards
                    it.popupPurpose != "Club Pret" &&
                        it.popupPurpose != "Club Pret - Active CS" &&
                        it.popupPurpose != "Club Pret - Pause to Active With Notify" &&
                        it.popupPurpose != "Club Pret - Pause to Active Without Notify" &&
                        it.popupPurpose != "Club Pret - Paused" &&
                        it.popupPurpose != "FMO" &&
                        it.popupPurpose != "Price Change" &&
                        it.popupPurpose != "Club Pret - CS" &&
                        it.detailPage?.pageId != "cs-how-it-works"
                } else if (
                    isStatusPaused() &&
                    marketConfigProvider.fetchConfiguration()?.market != Market.FRANCE
                ) {
                    // Paused subscription outside France
                    it.popupPurpose != "Club Pret - CP" &&
                        it.popupPurpose != "Club Pret - CS" &&
                        it.popupPurpose != "Club Pret - Active CS" &&
                        it.popupPurpose != "Club Pret - Pause to Active Without Notify" &&
                        it.popupPurpose != "FMO" &&
                        it.popupPurpose != "Price Change" &&
                        it.detailPage?.pageId != "cs-how-it-works"
                } else if (
                    canShowWithoutNotify(marketProvider.getMarket()) &&
                    marketConfigProvider.fetchConfiguration()?.market != Market.FRANCE
                ) {
                    // This branch covers an active subscription inside its window outside France.
                    // It keeps 'Club Pret', 'Paused' and 'Without Notify' cards, but drops 'With
                    // Notify'.
                    it.popupPurpose != "Club Pret - CP" &&
                        it.popupPurpose != "Club Pret - CS" &&
                        it.popupPurpose != "Club Pret - Active CS" &&
                        it.popupPurpose != "Club Pret - Pause to Active With Notify" &&
                        it.popupPurpose != "FMO" &&
                        it.popupPurpose != "Price Change" &&
                        it.detailPage?.pageId != "cs-how-it-works"
                } else {
                    // Eligible subscriptions whose configured market is France always land here,
                    // because the two branches above exclude France. This branch keeps 'Club
                    // Pret', 'CS', 'Active CS' and 'Paused', and drops 'CP' and both
                    // pause-to-active variants.
                    it.popupPurpose != "Club Pret - CP" &&
                        it.popupPurpose != "Club Pret - Pause to Active With Notify" &&
                        it.popupPurpose != "Club Pret - Pause to Active Without Notify" &&
                        it.popupPurpose != "FMO" &&
                        it.popupPurpose != "Price Change" &&
                        it.detailPage?.pageId != "cs-how-it-works"
                }
            }

        // With no cardId, a card matches by its detail page's pageId, except that a 'club-pret'
        // page is skipped on a card whose popupPurpose is null. With a cardId, only the detail
        // page's id is compared and pageId is ignored.
        return activeCards.firstOrNull {
            when (cardId) {
                null ->
                    it.detailPage?.pageId == pageId && !(pageId == "club-pret" && it.popupPurpose == null)
                else -> it.detailPage?.id == cardId
            }
        }?.detailPage
            ?: homeRepository.fetchCardDetails(pageId).let { result ->
                when (result) {
                    is ApiSuccess<*> -> result.value as CardDetailsDto?
                    is ApiError -> {
                        // The failure is reported with its code and message under the 'menu' page,
                        // and the caller then receives null.
                        errorReporter.report(
                            GenericErrorEvent(
                                AnalyticsEvents.create(
                                    result.code.toString(),
                                    "get home card details",
                                    result.message,
                                    "menu",
                                ),
                            ),
                        )
                        null
                    }
                    else -> null
                }
            }
    }

    /**
     * Returns true only for a ScheduledPause status; a missing subscription counts as not paused.
     */
    suspend fun isStatusPaused(): Boolean {
        val subscription = subscriptionRepository.getSubscription()
        return when (subscription?.status) {
            is ScheduledPause -> {
                true
            }
            else -> {
                false
            }
        }
    }

    /**
     * Returns true only for an ActiveStatus subscription whose window check gives exactly true. A
     * null market counts as inside the window. France checks the current UTC epoch second, while
     * other markets check the start of the current term's end date. A missing term end yields
     * null, which fails the == true test.
     */
    suspend fun canShowWithoutNotify(market: Market?): Boolean {
        val subscription = subscriptionRepository.getSubscription()
        val isWithinTimeWindow = when (market) {
            null -> true
            Market.FRANCE -> {
                // An empty localised value falls back to the bundled default; a non-numeric one
                // makes toLong throw NumberFormatException.
                TelemetryLogger.isWithinWindow(
                    LocalDateTime.now(ZoneOffset.UTC).toEpochSecond(ZoneOffset.UTC),
                    stringProvider.getLocalisedText(
                        StringResource.mobile_show_without_notify_datetime,
                    )
                        .takeIf { it.isNotEmpty() }?.toLong()
                        ?: context.resources.getString(
                            R.string.mobile_show_without_notify_datetime_default,
                        ).toLong(),
                )
            }
            else -> {
                val withoutNotifyDatetime = stringProvider.getLocalisedText(
                    StringResource.mobile_show_without_notify_datetime,
                )
                // A term ending on some date becomes midnight UTC of that date, as an epoch
                // second, before the window check.
                subscriptionRepository.getSubscription()?.currentTermEnd?.atStartOfDay()?.toEpochSecond(ZoneOffset.UTC)?.let { termEndEpoch ->
                    TelemetryLogger.isWithinWindow(
                        termEndEpoch,
                        withoutNotifyDatetime
                            .takeIf { it.isNotEmpty() }?.toLong()
                            ?: context.resources.getString(
                                R.string.mobile_show_without_notify_datetime_default,
                            ).toLong(),
                    )
                }
            }
        }
        return when (subscription?.status) {
            is ActiveStatus -> {
                isWithinTimeWindow == true
            }
            else -> {
                false
            }
        }
    }
}
