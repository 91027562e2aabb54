/*
 * Turns detail-page events into navigation, dialogs, URL opening, analytics tracking or a page
 * reload, and in case 0 resolves localised text instead. All collaborators come from the view
 * model's actionHandler. Most branches cast them to DeepLinkRouter or DialogController, so any
 * other implementation throws ClassCastException when that branch runs.
 */
package app.dispatch3

import app.action.SignUpCoroutine
import app.detail.DetailPageViewModel
import app.detail.state.DetailEvent
import app.detail.state.OnCloseClick
import app.detail.state.OnCtaClick
import app.detail.state.OnLinkClick
import app.detail.state.OnRetryClick
import app.detail.state.OnScreenLoaded
import dialog.DialogController
import app.navigation.DeepLinkHandler
import navigation.FeatureFlagReader
import app.navigation3.DeepLinkRouter
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import com.valranor.android.shared.zallarex.domain.model.PageCta
import com.valranor.android.shared.zallarex.domain.model.PageCtaAction
import app.translations.StringResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SectionActionHandler(
    private val viewModel: DetailPageViewModel,
    private val caseIndex: Int,
) : Function1<Any?, Any?> {
    /**
     * Case 0 is the page's text lookup (its translation resolver, which the view model holds as
     * scope); every other case treats p1 as a detail event.
     */
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        0 -> viewModel.scope.getLocalisedText(p1 as StringResource)
        else -> {
            // Any argument that is not a DetailEvent throws ClassCastException here.
            val event = p1 as DetailEvent
            val vm = viewModel
            val actionHandler = vm.actionHandler
            // Every event is logged before it is dispatched, including retries and close clicks.
            vm.logger.log("Action: $event")

            when (event) {
                is OnRetryClick -> vm.initialise(event.detailScreenId)

                is OnScreenLoaded -> vm.analytics.track(event.analyticsKey)

                is OnCtaClick -> {
                    // The UI CTA is copied into the domain PageCta, but only its action and url
                    // are read below.
                    val cta = PageCta(
                        reference = event.uiPageCta.reference,
                        url = event.uiPageCta.url,
                        label = event.uiPageCta.label,
                        action = event.uiPageCta.action
                    )
                    val featureFlagReader: FeatureFlagReader = actionHandler.featureFlagReader
                    val deepLinkHandler: DeepLinkHandler = actionHandler.deepLinkHandler
                    val navigationActionHandler = actionHandler.navigationActionHandler

                    // The chosen branch depends only on the action enum. The reference and label
                    // take no part in routing.
                    when (cta.action) {
                        PageCtaAction.MENU -> (deepLinkHandler as DeepLinkRouter).navigateToMenu()

                        // If the url is null, the WEB_LINK action does nothing.
                        PageCtaAction.WEB_LINK -> cta.url?.let { actionHandler.openUrl(it) }

                        PageCtaAction.CLOSE -> (deepLinkHandler as DeepLinkRouter).navigator.back()

                        PageCtaAction.WALLET -> {
                            (deepLinkHandler as DeepLinkRouter).navigator.navigate(
                                destination = NavigatorDestination.WalletScreenDestination
                            )
                        }

                        // Both sign-up actions take the same path.
                        PageCtaAction.CLUB_PRET_SIGNUP, PageCtaAction.COFFEE_SUB_SIGNUP -> {
                            // Each click builds a new scope on Dispatchers.Default and launches
                            // SignUpCoroutine with the action handler. The job that launch returns
                            // is not kept.
                            val scope = CoroutineScope(Dispatchers.Default)
                            scope.launch(
                                block = SignUpCoroutine(actionHandler)
                            )
                        }

                        // The two reactivation actions and subscription management all open the
                        // same subscription-management dialog.
                        PageCtaAction.CLUB_PRET_REACTIVATION,
                        PageCtaAction.COFFEE_SUB_REACTIVATION,
                        PageCtaAction.MANAGE_SUBSCRIPTION -> (featureFlagReader as DialogController).openSubscriptionManagement()

                        PageCtaAction.CLICK_AND_COLLECT -> (featureFlagReader as DialogController).openClickAndCollect()

                        PageCtaAction.FIND_A_SHOP -> {
                            (deepLinkHandler as DeepLinkRouter).navigator.navigate(
                                destination = NavigatorDestination.ShopsDestination(clickAndCollectEnabled = false)
                            )
                        }

                        // This branch goes through navigationActionHandler and calls navigateTo,
                        // unlike the other navigation branches, which use the deep-link handler's
                        // navigate.
                        PageCtaAction.ORDER_NOW -> {
                            (navigationActionHandler as DeepLinkRouter).navigator.navigateTo(
                                destination = NavigatorDestination.PretDeliversOrderNowDestination
                            )
                        }
                    }
                }

                is OnCloseClick -> (actionHandler.deepLinkHandler as DeepLinkRouter).navigator.back()

                is OnLinkClick -> actionHandler.openUrl(event.link)
            }
            // Event handling always yields Unit, so invoke returns text only in case 0.
            Unit
        }
    }
}
