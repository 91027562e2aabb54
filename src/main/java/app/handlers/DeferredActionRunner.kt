/*
 * Small handlers that each pass a UI event to a callback, view model, navigator or library call,
 * with several adding analytics tracking around navigation. Some read the latest UI state at call
 * time and choose a destination or action from it, such as the card call-to-action, the privacy
 * policy URL or the notification permission route. Where work suspends, the handler launches it in
 * the view model's scope and returns at once, so any step after the launch runs before that work
 * finishes.
 */
package app.handlers

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import app.account.AccountViewModel
import app.account.ProfileViewModel
import app.account.analytics.PrivacyPolicyOpenedEvent
import app.account.deletion.AccountScreenAction
import account.deletion.NotificationAppSettingScreen
import account.deletion.NotificationSoftAskScreen
import app.account.deletion.OpenSubscription
import app.activity.ActivityLauncher
import app.analytics.event.AnalyticsTracker
import analytics.event.SelectContentEvent
import app.analytics.params.selectContentParams
import app.bag.BagViewModel
import app.bag.analytics.BagOpenedEvent
import app.carddetail.CardDetailViewModel
import app.forceupdate.ForceUpdateViewModel
import app.home.HomeCard
import app.navhost.AppNavController
import app.navhost.navigateTo
import app.navigation.Navigator
import app.orderoption.OrderOption
import app.orders.OrderHistoryItem
import app.orders.OrderItem
import app.orders.OrderNowOptionItem
import app.payments.PaymentMethodsViewModel
import app.payments.SavedCardsViewModel
import app.permissions.PermissionStatus
import app.selvevan.SelveVanViewModel
import app.selvevan.analytics.HowItWorksOpenedEvent
import app.selvevan.model.SelveVanViewState
import app.productlist2.ProductListViewModel
import app.rewards.RewardsViewModel
import app.runtime.state.MutableState
import app.dorrarex.SelectShopViewModel
import app.dorrarex.SelectShopViewState
import app.subscriptionlaunch.SubscriptionLauncher
import app.translations.StringResource
import app.ui.material.SnackbarController
import app.ui.model.UiNativeHomeCard
import app.util.toSnapshot
import app.viewstate.AccountViewState
import app.web.WebPage
import app.web.webPageUrl
import com.braze.Braze
import com.braze.models.inappmessage.IInAppMessageZippedAssetHtml
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer
import com.braze.ui.support.ViewUtils
import com.valranor.android.shared.api.domain.home.data.model.CardDetailsDto
import com.valranor.android.shared.api.domain.home.data.model.CardObj
import com.valranor.android.shared.api.domain.home.data.model.Link
import com.valranor.android.shared.api.domain.home.data.model.PlanApi
import com.valranor.android.shared.api.domain.subscription.data.model.TaxRegion
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import com.valranor.android.shared.core.DataState
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import com.valranor.android.shared.navigation.domain.model.Route
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal fun DeferredActionRunner(viewModel: ProductListViewModel, items: List<*>) {
    viewModel.updateSelection(items)
}

/**
 * These click actions hand the tapped value to the callback unchanged.
 */
internal fun OrderOptionClickAction(onClick: (OrderOption) -> Unit, option: OrderOption) {
    onClick(option)
}

internal fun TaxRegionClickAction(onClick: (TaxRegion) -> Unit, region: TaxRegion) {
    onClick(region)
}

internal fun OrderNowOptionClickAction(onClick: (OrderNowOptionItem) -> Unit, item: OrderNowOptionItem) {
    onClick(item)
}

internal fun OrderHistoryClickAction(onClick: (OrderHistoryItem) -> Unit, item: OrderHistoryItem) {
    onClick(item)
}

/**
 * Only the item's id reaches the callback, and that id may be null.
 */
internal fun OrderItemClickAction(onClick: (String?) -> Unit, item: OrderItem) {
    onClick(item.id)
}

/**
 * The flag is always true, and the list handed over is whatever toSnapshot returns for the items.
 */
internal fun <T> SelectionConfirmAction(onResult: (Boolean, List<T>) -> Unit, items: List<T>) {
    onResult(true, items.toSnapshot())
}

/**
 * The bag is marked as opened even when no view model is given, but the opened event is tracked
 * only when both the view model and its tracker are non-null.
 */
internal fun BagOpenAction(opened: MutableState<Boolean>, viewModel: BagViewModel?) {
    opened.value = true
    viewModel?.tracker?.track(BagOpenedEvent)
}

internal fun BagSelectAction(viewModel: BagViewModel?, bagId: String) {
    // Nothing happens unless both the view model and its current basket exist. The basket is read
    // once here and passed to loadBag.
    if (viewModel != null) {
        val basket = viewModel.uiState.value.basket
        if (basket != null) {
            // Shows the loading state before the bag is fetched
            viewModel.mutableUiState.update { it.copy(submitState = DataState.Loading, isErrorVisible = false) }
            // loadBag runs in the view model's scope, so this handler returns before the bag is
            // loaded.
            viewModel.viewModelScope.launch {
                viewModel.loadBag(bagId, basket)
            }
        }
    }
}

internal fun ZippedAssetPrepareAction(message: IInAppMessageZippedAssetHtml, path: String) =
    BackgroundInAppMessagePreparer.a(message, path)

/**
 * The domain card is wrapped in a new UiNativeHomeCard before the callback sees it.
 */
internal fun HomeCardClickAction(onClick: (UiNativeHomeCard) -> Unit, card: HomeCard) {
    onClick(UiNativeHomeCard(card))
}

internal fun ViewRemoveAction(view: View, parent: ViewGroup) =
    ViewUtils.f(view, parent)

internal fun RewardsCategoryAction(viewModel: RewardsViewModel, categoryId: String) {
    viewModel.onCategorySelected(categoryId)
}

/**
 * Only the plan id, possibly null, reaches the callback.
 */
internal fun PlanClickAction(onClick: (String?) -> Unit, plan: PlanApi) {
    onClick(plan.planId)
}

internal fun CardOpenAction(viewModel: CardDetailViewModel, card: CardObj?) {
    // A null card passes a null detail page on to openCardDetails.
    viewModel.openCardDetails(card?.detailPage)
}

internal fun CardCtaAction(viewModel: CardDetailViewModel, cardDetailsState: DataState<*>) {
    // Callers must pass a DataState.Loaded that holds a CardDetailsDto. Any other state or payload
    // makes these casts throw a ClassCastException.
    val cardDetails = (cardDetailsState as DataState.Loaded<*>).data as CardDetailsDto
    val analytics = viewModel.analytics

    // The handler is picked by the call-to-action string, and a missing call-to-action or an
    // unlisted string falls to the else branch. For example, WALLET tracks the label and navigates
    // to the wallet route, while null tracks an empty label and then looks for a plan selector.
    when (cardDetails.callToAction?.action) {
        "MANAGE_SUBSCRIPTION", "COFFEE_SUB_REACTIVATION", "CLUB_PRET_REACTIVATION" -> {
            // A missing label is tracked as an empty string, the same as in every other branch
            // that calls trackCtaClick.
            analytics.trackCtaClick(cardDetails.callToAction?.label ?: "")
            (viewModel.subscriptionAction as SubscriptionLauncher).open()
        }
        "WALLET" -> {
            analytics.trackCtaClick(cardDetails.callToAction?.label ?: "")
            viewModel.navigateToRoute(Route.WALLET.path)
        }
        "WEB_LINK" -> {
            (analytics.tracker as AnalyticsTracker).track(
                SelectContentEvent(selectContentParams("link", "loyalty club", "content card detail"))
            )
            // This branch tracks a fixed select-content event instead of the label, so the tap is
            // tracked even when the link is null and navigation is skipped.
            val link = cardDetails.callToAction?.link
            if (link != null) {
                viewModel.navigator.navigate(NavigatorDestination.WebViewScreenDestination(link, 2131951971))
            }
        }
        "CLICK_AND_COLLECT" -> {
            analytics.trackCtaClick(cardDetails.callToAction?.label ?: "")
            viewModel.navigate(NavigatorDestination.SelectShopDestination)
        }
        else -> {
            analytics.trackCtaClick(cardDetails.callToAction?.label ?: "")
            // Opens the plan selector of the first section that has one
            val section = cardDetails.sections.firstOrNull { it.nativeAppCsPlanSelector != null }
            val planSelector = section?.nativeAppCsPlanSelector
            // When no section has a selector, only the click tracking above happens. Otherwise the
            // selector is shown with an empty first argument.
            if (planSelector != null) {
                viewModel.showPlanSelector("", planSelector)
            }
        }
    }
}

internal fun CardLinkAction(viewModel: CardDetailViewModel?, link: Link) {
    // Navigation is requested before tracking, and both are skipped when the view model is null.
    viewModel?.navigate(NavigatorDestination.WebViewScreenDestination(link.link, 2131951971))

    if (viewModel != null) {
        val url = link.link
        // The match is case-sensitive. A link containing faq is tracked as FAQs, while one
        // containing only FAQ, or neither, is tracked as Terms & Conditions.
        val name = if (url.contains("faq", false)) "FAQs" else "Terms & Conditions"
        (viewModel.analytics.tracker as AnalyticsTracker).track(
            SelectContentEvent(selectContentParams("link", name, "cs-how-it-works"))
        )
    }
}

internal fun BrazeContextAction(braze: Braze, context: Context) =
    Braze.O(braze, context)

internal fun DustRefAction(first: Ref.ObjectRef<*>, second: Ref.ObjectRef<*>) =
    com.braze.communication.dust.h_2.a(first, second)

internal fun SubscriptionClickAction(onAction: (OpenSubscription) -> Unit, subscription: Subscription) {
    // The subscription is wrapped in an OpenSubscription action before it reaches the callback.
    onAction(OpenSubscription(subscription))
}

internal fun NotificationPermissionAction(state: AccountViewState, onAction: (AccountScreenAction) -> Unit) {
    val status = state.notificationPermission
    // UNDETERMINED leads to the soft-ask screen and DENIED to the app settings screen. Any other
    // status sends no action at all.
    if (status == PermissionStatus.UNDETERMINED) {
        onAction(NotificationSoftAskScreen)
    } else if (status == PermissionStatus.DENIED) {
        onAction(NotificationAppSettingScreen)
    }
}

internal fun AccountScreenActionRunner(onAction: (AccountScreenAction) -> Unit, action: AccountScreenAction) {
    onAction(action)
}

internal fun LauncherReadyAction(viewModel: ProfileViewModel, launcher: ActivityLauncher) {
    viewModel.onLauncherReady(launcher)
}

internal fun PrivacyPolicyAction(viewModel: AccountViewModel, navigator: Navigator) {
    // The employee flag is read from the current UI state at tap time and selects which localised
    // privacy policy URL is opened.
    val url = if (!viewModel.uiState.value.isEmployee) {
        viewModel.getString(StringResource.mobile_urls_privacy_policy)
    } else {
        viewModel.getString(StringResource.mobile_urls_employee_privacy_policy)
    }
    navigator.navigate(NavigatorDestination.WebViewScreenDestination(url, 2131951971))
    // The opened event is tracked only after navigation has been requested.
    viewModel.tracker.track(PrivacyPolicyOpenedEvent())
}

internal fun HowItWorksAction(viewModel: SelveVanViewModel, state: MutableState<SelveVanViewState>) {
    // A UK state picks the UK explainer and every other state picks the US one. The event is
    // tracked in both cases.
    if (state.value.isUk) {
        viewModel.navigate(NavigatorDestination.HowSelveVanWorksDestination)
    } else {
        viewModel.navigate(NavigatorDestination.HowSelveVanWorksUSDestination)
    }
    viewModel.tracker.track(HowItWorksOpenedEvent)
}

internal fun ForceUpdateAction(viewModel: ForceUpdateViewModel, context: Context) {
    val currentAppVersion = viewModel.appInfo.current().versionName
    val minSupportedAppVersion = viewModel.minSupportedAppVersion()
    // The fixed select-content parameters are merged with both version values. With Map plus, a
    // duplicate key would take the version value.
    val params = selectContentParams("button", "Update now", "force_update")
    (viewModel.analytics.tracker as AnalyticsTracker).track(
        SelectContentEvent(
            params + mapOf(
                "current_app_version" to currentAppVersion,
                "min_supported_app_version" to minSupportedAppVersion
            )
        )
    )

    val packageName = context.packageName
    // The store app is tried first through the market scheme with this app's package name. Only
    // ActivityNotFoundException triggers the web fallback, so any other failure propagates to the
    // caller.
    try {
        val uri = Uri.parse("market://details?id=$packageName")
        context.startActivity(Intent("android.intent.action.VIEW", uri), null)
    } catch (e: ActivityNotFoundException) {
        // No store app installed, open the store website instead
        val uri = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
        context.startActivity(Intent("android.intent.action.VIEW", uri), null)
    }
}

internal fun EventClassAction(type: Class<*>, events: Set<*>) =
    com.braze.events.b_2.a(type, events)

internal fun ShopSearchRetryAction(viewModel: SelectShopViewModel, state: MutableState<SelectShopViewState>) {
    // The error is cleared on every retry. The search is repeated only when shops were already
    // loaded, with an empty query and a null second argument.
    viewModel.mutableUiState.update { it.copy(error = null) }
    if (state.value.shops is DataState.Loaded<*>) {
        viewModel.searchShops("", null)
    }
}

internal fun EditPaymentMethodsAction(viewModel: PaymentMethodsViewModel, navController: AppNavController) {
    (viewModel.analytics.tracker as AnalyticsTracker).track(
        SelectContentEvent(selectContentParams("button", "edit", "payment methods"))
    )
    // Tracking happens before navigation, and the URL comes from the market config current at tap
    // time.
    val url = webPageUrl(viewModel.marketConfig.current(), WebPage.MY_ACCOUNT)
    navController.navigateTo(NavigatorDestination.WebViewScreenDestination(url, 2131951971, null, true))
}

internal fun SavedCardsMessageAction(viewModel: SavedCardsViewModel, snackbar: SnackbarController) {
    // The acknowledgement runs in the view model's scope, while the dismissal below happens
    // straight away without waiting for it.
    viewModel.viewModelScope.launch {
        viewModel.acknowledgeMessage()
    }
    snackbar.hostState.current()?.dismiss()
}
