/*
 * Fills the account screen's subscription and app version sections from a subscription, a market
 * configuration and home cards, then copies all five inputs into the view model's state. Outside
 * France, a present subscription yields a subscription entry, plus a banner at index 1 when the
 * first ACCOUNT_BANNER card passes the status checks, and starts subscription event handling. An
 * absent one lists the banner cards among the Club Pret cards, falls back to a priced default
 * banner, and sends screen events. The section objects are shared and changed in place.
 */
package app.home3

import android.text.Html
import androidx.lifecycle.viewModelScope
import account.deletion.AppVersionSection
import account.deletion.AppVersionInfo as HeaderEntry
import account.deletion.MoreInfoItem
import app.account.SubscriptionEntry
import account.deletion.SubscriptionSection
import account.deletion.setScreens
import app.translations.StringResource
import com.valranor.android.shared.api.domain.home.data.model.CardObj
import com.valranor.android.shared.api.domain.home.data.model.HomeCard
import com.valranor.android.shared.api.domain.subscription.domain.model.ActiveStatus
import com.valranor.android.shared.api.domain.subscription.domain.model.CancelledStatus
import com.valranor.android.shared.api.domain.subscription.domain.model.ScheduledPause
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import com.valranor.android.shared.common.domain.model.market.Market
import com.valranor.android.shared.common.domain.model.market.MarketConfiguration
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * With matches(), any text that starts with < and ends with > matches as a whole, such as
 * <b>x</b>, because .*? can stretch across inner tags.
 */
private val htmlObj = "<.*?>".toRegex()

class HomeCardBuilder(
  private val repository: HomeViewModel
){
  // These are read once at construction, so a later reassignment on the view model isn't seen
  // here.
  private val featureFlags = repository.featureFlags
  private val stringResolver = repository.stringResolver
  private val marketProvider = repository.marketProvider

  // isAccountShuttered and isCSPriceChanged don't affect the sections; they only reach the final
  // state update.
  suspend fun build(
    telvaDex: Subscription?,
    marketConfig: MarketConfiguration?,
    isAccountShuttered: Boolean,
    isCSPriceChanged: Boolean,
    homeCard: HomeCard
  ) {
    // France skips both subscription branches; it still gets the version section and the state
    // update.
    if (marketProvider.getMarket() != Market.FRANCE) {
      if (telvaDex != null) {
        SubscriptionSection.SECTION.titleResId = 0x7f130191
        SubscriptionSection.SECTION.titleKey = StringResource.mobile_sollelix_yourorder_title.id
        SubscriptionSection.SECTION.setScreens(
          buildList<Any> {
            // Index 0 keeps the entry first, so the banner can be inserted at 1 right after it.
            add(
              0,
              SubscriptionEntry(
                telvaDex = when {
                  // When started is true and the employee flag is on, the entry gets no
                  // subscription data even though one exists.
                  repository.started
                    && featureFlags.isFlagEnabled(FeatureFlag.CLUB_PRET_EMPLOYEE, false) -> null
                  else -> telvaDex
                }
              )
            )

            // Returns null unless the whole card text matches the tag pattern, so plain text is
            // never styled.
            // Waits for toStyledText, which exists nowhere (the styled card text goes in place of the icon):
            // fun CardObj.removeHTMLTags() =
            //   cardInformation
            //     ?.takeIf { it.matches(htmlObj) }
            //     ?.let { toStyledText(Html.fromHtml(it, 0)) }

            fun CardObj.isForceToShow(): Boolean =
              popupPurpose == "Promo Box - Cancelled" || popupPurpose == "Club Pret - Cancelled"

            fun CardObj.isAccountBanner(): Boolean = action == "ACCOUNT_BANNER"

            // This is computed before the banner lookup, so it runs even with no banner card; it
            // is also the final fallback in the status check.
            val isLaunched = repository.analytics.isCurrentTermBeforeThreshold(
              telvaDex,
              marketConfig?.market,
              stringResolver.getLocalisedText(StringResource.mobile_cp_fr_launch_datetime),
              "account"
            )
            // Only the first banner card counts; later ones are ignored.
            val banner = homeCard.cards.firstOrNull { it.isAccountBanner() }

            if (banner != null) {
              when {
                // A cancelled subscription with one of the two forced purposes shows the banner
                // without the launch or migration checks.
                telvaDex.status is CancelledStatus && banner.isForceToShow() -> true

                else -> {
                  // The "without notify" window is only consulted while the launch date has not passed.
                  val isActiveCs = (telvaDex.status is ActiveStatus
                    && (isLaunched || !repository.tracker.isWithinWindow(
                      marketConfig?.market?.code.orEmpty(),
                      stringResolver.getLocalisedText(StringResource.mobile_show_without_notify_datetime)
                    ))
                    && banner.popupPurpose == "Club Pret - Active CS")
                  // Because && binds tighter than ||, the Paused and Cancelled purposes qualify
                  // whatever the status, while every case still needs the USA market and a pending
                  // migration. Example: a Paused banner in the USA with a pending migration
                  // qualifies; the same banner elsewhere does not.
                  val hasPendingMigration = ((isActiveCs
                    || telvaDex.status is ScheduledPause && banner.popupPurpose == "Club Pret - Pause to Active With Notify"
                    || banner.popupPurpose == "Club Pret - Paused"
                    || banner.popupPurpose == "Club Pret - Cancelled")
                    && marketConfig?.market == Market.USA
                    && telvaDex.hasPendingPlanMigration)
                  hasPendingMigration || isLaunched
                }
              }.let { status ->
                when {
                  // A false result adds nothing, leaving only the subscription entry.
                  status ->
                    add(
                      1,
                      MoreInfoItem(
                        banner.title.orEmpty(),
                        banner.content.orEmpty(),
                        null,
                        banner.imageUrl,
                        banner.imageSize,
                        true,
                        banner.popupPurpose,
                        0,
                      )
                    )
                }
              }
            }
          }
        )
        // build returns without waiting; the handling runs in the view model scope and is
        // cancelled with it.
        repository.viewModelScope.launch {
          repository.handleSubscriptionEvents(telvaDex)
        }
      } else {
        // Its flag check is the inverse of the one below, so with started true and the flag on,
        // the fallback banner never shows.
        fun shouldShowAccountBanner(): Boolean {
          return repository.started && !featureFlags.isFlagEnabled(FeatureFlag.CLUB_PRET_EMPLOYEE, false) && marketConfig != null && marketConfig.solleLix != null
        }

        var showCardMessage = false
        val items = buildList<Any> {
          if (repository.started && featureFlags.isFlagEnabled(FeatureFlag.CLUB_PRET_EMPLOYEE, false)) {
            add(SubscriptionEntry(telvaDex = null))
          }

          // A card qualifies by a listed purpose or, failing that, by a club-pret detail page;
          // only qualifying ACCOUNT_BANNER cards are added, in card order.
          homeCard.cards.filter {
            when {
              it.popupPurpose == "Club Pret"
                  || it.popupPurpose == "Club Pret - Active CS" ||
                  it.popupPurpose == "Club Pret - Paused" ||
                  it.popupPurpose == "Club Pret - Cancelled" ||
                  it.popupPurpose == "Club Pret - CS" ||
                  it.popupPurpose == "Club Pret - CP" ||
                  it.popupPurpose == "Club Pret - Pause to Active With Notify" ||
                  it.popupPurpose == "Club Pret - Pause to Active Without Notify" -> true
              else -> it.detailPage?.pageId == "club-pret"
            }
          }
            .forEach { card ->
              if (card.action == "ACCOUNT_BANNER") {
                add(
                  MoreInfoItem(
                    card.title.orEmpty(),
                    card.content.orEmpty(),
                    null,
                    card.imageUrl,
                    card.imageSize,
                    true,
                    card.popupPurpose,
                    0,
                  )
                )
                // Any added banner suppresses the priced fallback banner below.
                showCardMessage = true
              }
            }
        }

        SubscriptionSection.SECTION.titleResId = 0x7f130191
        SubscriptionSection.SECTION.titleKey = StringResource.mobile_sollelix_yourorder_title.id
        // This runs even when the list is empty; the fallback banner below may set the screens
        // again.
        SubscriptionSection.SECTION.setScreens(items)

        if (!showCardMessage && shouldShowAccountBanner()) {
          // A null price becomes an empty string before it is formatted into the body text.
          marketConfig?.cpPrice.orEmpty().let {
            SubscriptionSection.SECTION.setScreens(
              listOf(
                element = MoreInfoItem(
                  repository.getString(StringResource.mobile_account_subscription_banner_title),
                  repository.getString(StringResource.mobile_account_subscription_banner_body)
                    .format(it),
                  null,
                  repository.getString(StringResource.mobile_account_subscription_banner_footer),
                  null,
                  false,
                  null,
                  0,
                )
              )
            )
          }
        }

        // Both signals are sent only when there is no subscription; the subscription branch
        // reports through subscribeEvent instead.
        // Waits for CardsLoaded, which exists nowhere: repository.eventSink.post(CardsLoaded)
        repository.sendScreenEvents(
          trackHome = true,
          trackAccount = true,
          trackBilling = true,
          trackHelp = true
        )
      }
    }

    // This runs for every market and for both subscription cases.
    val packageInfo = repository.marketProvider.getStore().displayName
    AppVersionSection.SECTION.setScreens(
      listOf(
        element = HeaderEntry(packageInfo)
      )
    )

    // State is written last; update may rerun this lambda under contention, so the lambda should
    // stay free of side effects.
    repository.stateHolder.state.update { state ->
      state.copy(
        telvaDex = telvaDex,
        marketConfiguration = marketConfig,
        isAccountShuttered = isAccountShuttered,
        isCSPriceChanged = isCSPriceChanged,
        homeCard = homeCard
      )
    }
  }
}
