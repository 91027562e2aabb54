/*
 * Registers every screen of the app's NavHost, split into five NavGraphBuilder extensions by area:
 * help, onboarding and account, menu and shops, checkout, and the main tabs. mainGraph also nests
 * subscriptionGraph. Each composable<T> call binds one NavigatorDestination type to the screen
 * that draws it, and the content lambda reads the route's arguments with toRoute<T>(). Routes
 * whose arguments are objects rather than plain values are registered with a typeMap
 * (navtype.destinationTypeMap or menuTypeMap), which has to cover the types those destination
 * classes declare. The caller gives each builder the same shared objects (nav controller,
 * navigator, view model store owner, callbacks), and each screen takes only the ones it uses.
 */
package app.screens

import android.app.Activity
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import analytics.AnalyticsProvider
import app.main.ForceUpdateScreen
import app.main.GlobalKillSwitchScreen
import app.main.MainViewModel
import app.main.ShutteringScreen
import app.main.SplashScreen
import app.navigation.DeepLinkHandler
import app.navigation.Navigator
import app.navigation3.CardActionHolder
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.valranor.android.shared.api.domain.home.data.model.CardObj
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import featureflags.FeatureFlagStore
import org.koin.compose.koinInject

/*
 * The five graph builders AppNavGraph registers on its NavHost. Each destination of
 * NavigatorDestination is registered with the screen that renders it (see NavHostContent for the
 * pairs); a part's screens are added here as the part comes into the build.
 */

/** Help pages: the web view (FAQs, contact us, terms, privacy policy, allergen guide). */
fun NavGraphBuilder.HelpGraph(
    modifier: Modifier,
    navController: NavHostController,
    faqUrl: String,
    legalUrl: String,
    locale: String?,
    onError: (Boolean, NavigatorDestination) -> Unit,
    onCloseWebView: (Boolean) -> Unit,
    mViewModel: MainViewModel,
    viewModelStoreOwner: ViewModelStoreOwner?,
) {
    // How Selve Van (the perks) works, with the FAQ and terms pages (the perks intro's link).
    composable<NavigatorDestination.HowSelveVanWorksDestination> {
        // Default variant of the perks intro: isUsLocale keeps its default of false, and both URLs
        // come from the builder's parameters.
        HowSelveVanWorksScreen(modifier = modifier, faqUrl = faqUrl, legalUrl = legalUrl, navController = navController)
    }
    composable<NavigatorDestination.HowSelveVanWorksUSDestination> {
        // Same screen and URLs as the route above, but with isUsLocale = true.
        // HowSelveVanWorksScreen keys its text load on that flag, so each variant loads its texts
        // when it opens.
        HowSelveVanWorksScreen(modifier = modifier, faqUrl = faqUrl, legalUrl = legalUrl, navController = navController, isUsLocale = true)
    }
    // The web view destination has properties of custom types, so it is registered with
    // navtype.destinationTypeMap. Navigation needs a NavType for each such property both to build
    // the route and to decode it again in toRoute.
    composable<NavigatorDestination.WebViewScreenDestination>(typeMap = navtype.destinationTypeMap) { entry ->
        WebViewScreen(
            destination = entry.toRoute<NavigatorDestination.WebViewScreenDestination>(),
            modifier = modifier,
            navHostController = navController,
        )
    }
}

/** Start, sign-in and account: splash, onboarding, OTP, mobile number, account screens. */
fun NavGraphBuilder.onboardingGraph(
    externalNavigator: CardActionHolder,
    invokeKetch: (Activity) -> Unit,
    renderKetchBannerUI: () -> Unit,
    renderPrivacySettingOT: () -> Unit,
    updateConfigForLocaleChange: () -> Unit,
    logger: AnalyticsProvider,
    navController: NavHostController,
    navigator: Navigator,
    onProcessCS: () -> Unit,
    deepLinkNavToHomeDetailPage: (List<CardObj>?) -> Unit,
    viewModelStoreOwner: ViewModelStoreOwner?,
) {
    composable<NavigatorDestination.SplashScreenDestination> {
        // The splash view model comes from Koin, scoped to the passed viewModelStoreOwner instead
        // of this back stack entry. The !! makes a non-null owner a precondition of this route,
        // and the feature flag store is injected from Koin as well.
        SplashScreen(
            modifier = Modifier,
            navController = navController,
            navigator = navigator,
            viewModel = org.koin.androidx.compose.koinViewModel(viewModelStoreOwner = viewModelStoreOwner!!),
            featureFlagStore = koinInject(),
        )
    }
    // The onboarding screen gets only a plain Modifier and none of the builder's navigation
    // objects.
    composable<NavigatorDestination.OnboardingScreenDestination> { onboarding.OnboardingScreen(modifier = Modifier) }
    // the code screen of sign-up and sign-in (app/navigation/screens/DestinationContent's last branch:
    // an empty phone number counts as none) and the mobile number update screen (NavContentLambda kind 1)
    composable<NavigatorDestination.OTPVerificationDestination>(typeMap = navtype.destinationTypeMap) { entry ->
        val destination = entry.toRoute<NavigatorDestination.OTPVerificationDestination>()
        // The create-account screen gets the route's create-account body, sign-in body and
        // mismatch flag unchanged, with 16 dp of horizontal padding, the same as the mobile number
        // update route below.
        app.ui.compose2.AccountScreens.showCreateAccount(
            Modifier.padding(horizontal = 16.dp), destination.createAccountBody, destination.signInBody,
            destination.phoneNo?.takeIf { it.isNotEmpty() }, destination.mobileMismatch,
        )
    }
    // koinInject fills the support screen's second argument from Koin; mobileMismatch is the only
    // route argument read.
    composable<NavigatorDestination.MobileNumberUpdateDestination> { entry ->
        support.SupportScreen(Modifier.padding(horizontal = 16.dp), koinInject(), entry.toRoute<NavigatorDestination.MobileNumberUpdateDestination>().mobileMismatch)
    }
    // Marketing preferences receive nothing from this graph's parameters.
    composable<NavigatorDestination.MarketingPreferenceDestination> { account.deletion.MarketingPrefsRoute() }
    composable<NavigatorDestination.OrderHistoryDestination> { OrderHistoryScreen(navHostController = navController) }
    composable<NavigatorDestination.AccountScreenDestination> {
        // The account screen's onProcessCS slot is filled with renderPrivacySettingOT, not with
        // this builder's onProcessCS parameter. A call from the account screen therefore renders
        // the privacy settings.
        account.deletion.AccountScreen(navigator = navigator, externalNavigator = externalNavigator, onProcessCS = renderPrivacySettingOT, modifier = Modifier)
    }
    composable<NavigatorDestination.AccountDetailsDestination> { account.deletion.AccountDetails() }
    composable<NavigatorDestination.NotificationPreferenceDestination> { account.deletion.NotificationPreferences() }
    // The route's isEmployee flag is passed on as isEndToEndFlow: the same Boolean under another
    // name.
    composable<NavigatorDestination.DeleteAccountScreenDestination> { entry ->
        account.deletion.DeleteAccountScreen(
            modifier = Modifier,
            isEndToEndFlow = entry.toRoute<NavigatorDestination.DeleteAccountScreenDestination>().isEmployee,
            navController = navController,
        )
    }
    // fileName comes from the route; PdfViewerScreen uses its fixed invoice file when the name is
    // empty.
    composable<NavigatorDestination.PdfViewerDestination> { entry ->
        PdfViewerScreen(navHostController = navController, fileName = entry.toRoute<NavigatorDestination.PdfViewerDestination>().fileName)
    }
    composable<NavigatorDestination.BillingHistoryDestination> { BillingHistoryScreen(navHostController = navController) }
    // orderId is the id that OrderHistoryScreen puts into this route when one of its rows is
    // tapped.
    composable<NavigatorDestination.OrderAgainScreenDestination> { entry ->
        app.compose.lambda.OrderAgainScreen(Modifier, navController, entry.toRoute<NavigatorDestination.OrderAgainScreenDestination>().orderId)
    }
}

/** Menu and shops: categories, product lists and details, ingredients, shop selection. */
fun NavGraphBuilder.menuItemListingGraph(
    externalNavigator: CardActionHolder,
    faqUrl: String,
    legalUrl: String,
    logger: AnalyticsProvider,
    navController: NavHostController,
    navigator: Navigator,
    setIsNeedToRefreshToken: (Boolean) -> Unit,
    navigationHelper: DeepLinkHandler,
    sessionToken: AutocompleteSessionToken,
    viewModelStoreOwner: ViewModelStoreOwner?,
) {
    composable<NavigatorDestination.MenuScreenDestination> {
        // The menu screen gets the nav controller and a plain Modifier and reads no route
        // arguments.
        app.menu.MenuScreen(navHostController = navController, modifier = Modifier)
    }
    // The category and its section list are object arguments, so this route is registered with
    // menuTypeMap. Only the category's name reaches CategoryProducts, while the sections go in
    // whole.
    composable<NavigatorDestination.MenuProductListDestination>(typeMap = menuTypeMap) { entry ->
        val args = entry.toRoute<NavigatorDestination.MenuProductListDestination>()
        app.home.cards2.CategoryProducts(Modifier, args.categorySections, args.category.name, navController)
    }
    // sku is the only route argument read; the screen also gets the builder's viewModelStoreOwner.
    composable<NavigatorDestination.MenuProductDetailsDestination> { entry ->
        app.menu.MenuProductDetailsScreen(navController = navController, sku = entry.toRoute<NavigatorDestination.MenuProductDetailsDestination>().sku, viewModelStoreOwner = viewModelStoreOwner, modifier = Modifier)
    }
    // The ingredients routes (app/navigation/screens/IngredientsScreenContent): the menu's over the
    // menu product details' view model, the ordering product's (ProductSheet) over the ordering details'.
    composable<NavigatorDestination.MenuIngredientsScreenDestination> { entry ->
        app.home.cards2.MenuIngredientsRoute(Modifier, viewModelStoreOwner, navController, entry.toRoute<NavigatorDestination.MenuIngredientsScreenDestination>().sku)
    }
    // Same argument shape and menuTypeMap as the menu product list above, but here the whole
    // category object goes to the screen rather than only its name.
    composable<NavigatorDestination.ProductListDestination>(typeMap = menuTypeMap) { entry ->
        val args = entry.toRoute<NavigatorDestination.ProductListDestination>()
        app.productlist.ProductListScreen(navHostController = navController, category = args.category, categorySections = args.categorySections, modifier = Modifier)
    }
    composable<NavigatorDestination.ProductDetailsScreenDestination> { entry ->
        val args = entry.toRoute<NavigatorDestination.ProductDetailsScreenDestination>()
        // showFooter comes from the route, so one destination serves the details screen both with
        // and without its footer.
        app.barista.ProductDetailsScreen(navController = navController, sku = args.sku, showFooter = args.showFooter, viewModelStoreOwner = viewModelStoreOwner, modifier = Modifier)
    }
    composable<NavigatorDestination.IngredientsScreenDestination> { entry ->
        app.callbacks.ProductSheet(Modifier, viewModelStoreOwner, navController, entry.toRoute<NavigatorDestination.IngredientsScreenDestination>().sku)
    }
    // A home card's page of products (the home card routing opens it for such cards).
    composable<NavigatorDestination.BaristaMenuDestination> { entry ->
        app.menu.BaristaMenuScreen(navController = navController, pageId = entry.toRoute<NavigatorDestination.BaristaMenuDestination>().pageId, modifier = Modifier)
    }
    // A reward's eligible items (the perks screen's rewards).
    composable<NavigatorDestination.EligibleItemsDestination> { entry ->
        val args = entry.toRoute<NavigatorDestination.EligibleItemsDestination>()
        app.eligibility.EligibleItemsScreen(navController = navController, categoryId = args.categoryId, categoryName = args.categoryName, modifier = Modifier)
    }
    composable<NavigatorDestination.SelectShopDestination> {
        // Both shop routes open SelectShopScreen and differ only in showBack: false here, true for
        // ShopsDestination. They share the one sessionToken given to the builder, so place
        // autocomplete queries from either route belong to the same Places session.
        app.map.SelectShopScreen(navController = navController, showBack = false, sessionToken = sessionToken, modifier = Modifier)
    }
    composable<NavigatorDestination.ShopsDestination> {
        app.map.SelectShopScreen(navController = navController, showBack = true, sessionToken = sessionToken, modifier = Modifier)
    }
}

/**
 * The NavTypes of the menu routes' arguments: a category and its sections, keyed by the types the
 * destinations declare (NavTypeRegistry keys them as Category? and List<CategorySection?>?).
 */
private val menuTypeMap = mapOf(
    kotlin.reflect.typeOf<com.valranor.android.shared.api.domain.categories.data.model.Category>() to app.navigation.args.SerializableNavType(3, false),
    kotlin.reflect.typeOf<List<app.category.CategorySection>?>() to app.navigation.args.SerializableNavType(2, true),
)

/** Bag, click & collect, time slot, checkout and order confirmation. */
fun NavGraphBuilder.checkoutGraph(
    externalNavigator: CardActionHolder,
    navController: NavHostController,
    navigator: Navigator,
    setIsNeedToRefreshToken: (Boolean) -> Unit,
    onNavigationAction: () -> Unit,
    onBackPressListener: () -> Unit,
    viewModelStoreOwner: ViewModelStoreOwner?,
) {
    composable<NavigatorDestination.OrderConfirmationScreenDestination> { entry ->
        val args = entry.toRoute<NavigatorDestination.OrderConfirmationScreenDestination>()
        // The context is read during composition because the toast lambda below runs later,
        // outside composition, where a CompositionLocal cannot be read.
        val context = androidx.compose.ui.platform.LocalContext.current
        // The route's closeNavToHome flag is passed as diagnoseScreensByCallbackInRegistration.
        // onBack goes to order history through the navigator, and any text the screen hands to
        // dynamicText is shown as a short toast.
        app.navigation.showOrderConfirmation(
            modifier = Modifier, navController = navController, navigator = navigator,
            orderId = args.orderId, shopId = args.shopId, diagnoseScreensByCallbackInRegistration = args.closeNavToHome,
            onBack = { navigator.navigateTo(NavigatorDestination.OrderHistoryDestination) },
            dynamicText = { android.widget.Toast.makeText(context, it, android.widget.Toast.LENGTH_SHORT).show() },
        )
    }
    composable<NavigatorDestination.BagScreenDestination> {
        app.bag5.BagScreen(modifier = Modifier)
    }
    composable<NavigatorDestination.TimeSlotScreenDestination> { entry ->
        val args = entry.toRoute<NavigatorDestination.TimeSlotScreenDestination>()
        // bagId and shopId both come from the time slot route.
        app.di4.bagPickupContent(Modifier, navController, args.bagId, args.shopId)
    }
    // cardObj is an object argument, which is why destinationTypeMap is used here and on the
    // landing route below.
    composable<NavigatorDestination.ClickCollectScreenDestination>(typeMap = navtype.destinationTypeMap) { entry ->
        clickcollect.CardDetailsRoutes.CardDetailsRoute(Modifier, navController, entry.toRoute<NavigatorDestination.ClickCollectScreenDestination>().cardObj)
    }
    // The click & collect landing (home's pret-pick-up cards).
    composable<NavigatorDestination.LandingScreenDestination>(typeMap = navtype.destinationTypeMap) { entry ->
        LandingScreen(navController, Modifier, entry.toRoute<NavigatorDestination.LandingScreenDestination>().cardObj)
    }
    // CategoriesScreenDestination opens ShoppingBagScreen with the route's bagId.
    composable<NavigatorDestination.CategoriesScreenDestination> { entry ->
        app.bag6.ShoppingBagScreen(Modifier, entry.toRoute<NavigatorDestination.CategoriesScreenDestination>().bagId)
    }
}

/** The tabs and the app-wide screens: home, wallet, subscription, force update, kill switch, shuttering. */
fun NavGraphBuilder.mainGraph(
    externalNavigator: CardActionHolder,
    invokeKetch: (Activity) -> Unit,
    renderKetchBannerUI: () -> Unit,
    renderPrivacySettingOT: () -> Unit,
    updateConfigForLocaleChange: () -> Unit,
    logger: AnalyticsProvider,
    navController: NavHostController,
    navigator: Navigator,
    deepLinkNavToHomeDetailPage: (List<CardObj>?) -> Unit,
    setIsNeedToRefreshToken: (Boolean) -> Unit,
    onNavigationAction: () -> Unit,
    viewModelStoreOwner: ViewModelStoreOwner?,
) {
    composable<NavigatorDestination.ForceUpdateDestination> {
        // The force update and kill switch screens take only a Modifier and read no route
        // arguments.
        ForceUpdateScreen(modifier = Modifier)
    }
    composable<NavigatorDestination.GlobalKillSwitchDestination> {
        GlobalKillSwitchScreen(modifier = Modifier)
    }
    // The shuttering screen takes its type from the route, so this one destination covers every
    // shuttering type.
    composable<NavigatorDestination.ShutteringScreenDestination> { entry ->
        ShutteringScreen(
            type = entry.toRoute<NavigatorDestination.ShutteringScreenDestination>().type,
            navController = navController,
            modifier = Modifier,
        )
    }
    // No argument of NativeHomeCardDetailsDestination is read here; the screen gets only the nav
    // controller.
    composable<NavigatorDestination.NativeHomeCardDetailsDestination> {
        app.detail.NativeHomeCardDetailsScreen(navHostController = navController, modifier = Modifier)
    }
    composable<NavigatorDestination.WalletScreenDestination> {
        WalletScreen(modifier = Modifier)
    }
    // The perks screen (the wallet's perks link).
    composable<NavigatorDestination.SelveVanDestination> {
        // The perks route gets both the navigator and the nav controller.
        app.perks.ui.showPerksRoute(modifier = Modifier, navigator = navigator, navController = navController)
    }
    composable<NavigatorDestination.HomeScreenDestination> {
        // Home gets renderKetchBannerUI as its banner callback and the builder's deep-link
        // callback for opening a home card's detail page. Its invokeKetch slot is given an empty
        // lambda.
        app.home.cards2.HomeScreen(
            modifier = Modifier,
            invokeKetch = {},
            renderingUIBannerOT = renderKetchBannerUI,
            deepLinkNavToHomeDetailPage = deepLinkNavToHomeDetailPage,
        )
    }
    composable<NavigatorDestination.PastRewardsDestination> {
        // Past rewards, the same destination the wallet's rewards summary navigates to.
        app.perks.ui.showRewardsScreen(modifier = Modifier, navController = navController)
    }
    // The coffee subscription's how it works page (home's Learn more, the subscription's link).
    composable<NavigatorDestination.HowItWorksDestination>(typeMap = navtype.destinationTypeMap) { entry ->
        val args = entry.toRoute<NavigatorDestination.HowItWorksDestination>()
        // isCoffeeSubscriber and cardObj both come from the route; the typeMap covers cardObj.
        app.howitworks.HowItWorksScreen(modifier = Modifier, isCoffeeSubscriber = args.isCoffeeSubscriber, cardObj = args.cardObj)
    }
    // The Club Pret explainer (home's Club Pret cards and popups' Learn more).
    composable<NavigatorDestination.HowSolleLixWorksDestination>(typeMap = navtype.destinationTypeMap) { entry ->
        val args = entry.toRoute<NavigatorDestination.HowSolleLixWorksDestination>()
        // The route's popupToScreen is handed on as returnDestination.
        app.sollelix.HowSolleLixWorksScreen(modifier = Modifier, cardObj = args.cardObj, returnDestination = args.popupToScreen)
    }
    // The subscription routes are added to this same graph, so they resolve on the NavHost
    // alongside the tabs.
    subscriptionGraph(navController)
}
