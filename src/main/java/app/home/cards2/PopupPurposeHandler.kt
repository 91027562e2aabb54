/*
 * Popup action handler with three behaviours chosen by kind, each driven by the popup's purpose
 * and an optional intent URL. Kind 0 picks one of two how-it-works destinations from the purpose's
 * ordinal. Kind 1 finds a card in the popup's CardsReady list whose detail page matches, logs
 * events and opens that page's plan selector. Other kinds log a banner view analytics event for
 * some purposes. When a URL is given, kinds 0 and 1 navigate back and log a button event before
 * acting.
 */
package app.home.cards2

import analytics.event.ViewContentEvent
import app.home5.CardsReady
import app.home5.HomeViewModel
import app.home5.PopupSwitchMaps as HomeViewModelWhenMappings
import app.home5.PopupSwitchMaps as HomeScreenWhenMappings
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import com.valranor.android.shared.zallarex.domain.model.PopupPurpose
import ui.card.UiCard

class PopupPurposeHandler(
    val viewModel: HomeViewModel,
    val kind: Int
) : Function2<String?, PopupPurpose?, Unit> {

    override fun invoke(intentUrl: String?, purpose: PopupPurpose?) {
        when (kind) {
            0 -> {
                // A null purpose throws NullPointerException here. Ordinal 8 goes to
                // HowItWorksDestination. Ordinals 0 to 7 and 9 to 13 go to
                // HowSolleLixWorksDestination with the home screen as popupToScreen. Any higher
                // ordinal throws NoWhenBranchMatchedException.
                val ordinal = purpose!!.ordinal
                val viewModel = this.viewModel
                when (ordinal) {
                    8 -> {
                        // Navigating back and logging happen before the new navigation, and only
                        // when a URL came with the popup; without a URL the navigation still takes
                        // place.
                        if (intentUrl != null) {
                            viewModel.navigateBack()
                            viewModel.homeTracker.sendButtonEvent("Learn more", intentUrl)
                        }
                        viewModel.navigate(NavigatorDestination.HowItWorksDestination())
                    }
                    0, 1, 2, 3, 4, 5, 6, 7, 9, 10, 11, 12, 13 -> {
                        if (intentUrl != null) {
                            viewModel.navigateBack()
                            viewModel.homeTracker.sendButtonEvent("Learn more", intentUrl)
                        }
                        viewModel.navigate(
                            NavigatorDestination.HowSolleLixWorksDestination(
                                popupToScreen = NavigatorDestination.HomeScreenDestination
                            )
                        )
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            1 -> {
                val viewModel = this.viewModel
                val tracker = viewModel.homeTracker
                // The popup card state must be CardsReady; any other type throws
                // ClassCastException before the purpose is examined.
                val cards = (viewModel.uiState.value.popupCard as CardsReady).cards
                val mapping = if (purpose == null) {
                    -1
                } else {
                    // Both import aliases name the same PopupSwitchMaps type, so this lookup and
                    // the one in the last branch read the same array, indexed by the ordinal. A
                    // null purpose maps to -1.
                    HomeViewModelWhenMappings.`$SwitchMap$com$pret$android$shared$zallarex$domain$model$PopupPurpose`[purpose.ordinal]
                }
                // buttonName starts as the default label and is replaced by the matched card's
                // call-to-action label when one exists. The button event always sends the default
                // text, while the link event sends buttonName.
                var buttonName = "Subscribe now"
                // Mapped values -1 and 4 to 14 do nothing. Values 1 and 2 or 3 differ only in how
                // a card is matched, and any other value throws.
                when (mapping) {
                    -1, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14 -> {}
                    1 -> {
                        if (intentUrl != null) {
                            viewModel.navigateBack()
                            tracker.sendButtonEvent("Subscribe now", intentUrl)
                        }
                        // Only the detail page id is checked here. The first card with that id
                        // wins even if it has no plan selector, in which case no link event is
                        // sent and no selector is opened.
                        val matching = ArrayList<UiCard>()
                        for (card in cards) {
                            val details = card.detailPage
                            if (details != null && details.pageId == "cs-how-it-works") {
                                matching.add(card)
                            }
                        }
                        val label = matching.firstOrNull()?.detailPage?.callToAction?.label
                        if (label != null) {
                            buttonName = label
                        }
                        val sections = matching.firstOrNull()?.detailPage?.sections
                        if (sections != null) {
                            // The first section carrying a plan selector is used. Its title goes
                            // into the link event, which is sent before onCsPlanSelectorClicked.
                            val selectorSection = sections.firstOrNull { it.nativeAppCsPlanSelector != null }
                            val selector = selectorSection?.nativeAppCsPlanSelector
                            if (selector != null) {
                                tracker.sendLinkEvent(buttonName, selector.title)
                                viewModel.onCsPlanSelectorClicked(selector)
                            }
                        }
                    }
                    2, 3 -> {
                        if (intentUrl != null) {
                            viewModel.navigateBack()
                            tracker.sendButtonEvent("Subscribe now", intentUrl)
                        }
                        val matching = ArrayList<UiCard>()
                        for (card in cards) {
                            val details = card.detailPage
                            // Unlike the value-1 branch, a card matches only if its page has the
                            // fixed id and at least one section holding a plan selector, so a
                            // matched card yields a selector in the lookup below.
                            if (details != null && details.pageId == "club-pret" && details.sections != null &&
                                !details.sections.isNullOrEmpty() &&
                                details.sections?.any { it.nativeAppCsPlanSelector != null } == true
                            ) {
                                matching.add(card)
                            }
                        }
                        val label = matching.firstOrNull()?.detailPage?.callToAction?.label
                        if (label != null) {
                            buttonName = label
                        }
                        val sections = matching.firstOrNull()?.detailPage?.sections
                        if (sections != null) {
                            val selectorSection = sections.firstOrNull { it.nativeAppCsPlanSelector != null }
                            val selector = selectorSection?.nativeAppCsPlanSelector
                            if (selector != null) {
                                tracker.sendLinkEvent(buttonName, selector.title)
                                viewModel.onCsPlanSelectorClicked(selector)
                            }
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            else -> {
                // A null purpose maps to -1 here as well, and that case does nothing.
                val mapping = if (purpose == null) {
                    -1
                } else {
                    HomeScreenWhenMappings.`$SwitchMap$com$pret$android$shared$zallarex$domain$model$PopupPurpose`[purpose.ordinal]
                }
                val viewModel = this.viewModel
                when (mapping) {
                    -1 -> {}
                    // For these mapped values a ViewContentEvent is tracked only when a URL is
                    // present. For example, URL "promo" gives content_type banner, screen_name and
                    // screen_class home, and item_name promo.
                    1, 2, 3, 4, 5, 7, 9, 11, 12, 13, 14 -> if (intentUrl != null) {
                        val eventTracker = viewModel.analyticsTracker
                        val params = mutableMapOf(
                            "content_type" to "banner",
                            "screen_name" to "home",
                            "screen_class" to "home"
                        )
                        params["item_name"] = intentUrl
                        eventTracker.track(ViewContentEvent(params))
                    }
                    // Values 6, 8 and 10 track nothing, even when a URL is present.
                    6, 8, 10 -> {}
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
