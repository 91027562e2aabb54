/*
 * Builds the navigation graph. An instance is itself a NavGraphBuilder extension function, and
 * invoking it registers one composable per destination type through composableDestination, each
 * mapping that type to a screen. Every dependency comes in through the constructor, so all screens
 * draw on the same controller, navigators, modifier, view model, UI state and callbacks captured
 * at construction. A few callbacks are built once per invoke and shared by the destinations that
 * need them. Some destinations add a type map for their route arguments or slide transitions.
 * Onboarding and mobile number update are delegated to NavContentLambda, whose kind must match the
 * target it is given.
 */
package app.screens

import app.navigation.CallbackAdapter
import analytics.AnalyticsProvider
import androidx.compose.animation.AnimatedContentTransitionScope.SlideDirection
import androidx.compose.ui.Modifier
import androidx.lifecycle.o0_2
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination.AccountScreenDestination
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination.BagScreenDestination
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination.BaristaMenuDestination
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination.BillingHistoryDestination
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination.CSBagDestination
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination.CancelSubscriptionDestination
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination.CategoriesScreenDestination
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination.ChangePlanDestination
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination.ClickCollectScreenDestination
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination.ComparePlansDestination
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination.DeleteAccountScreenDestination
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination.DeleteAccountSuccessScreenDestination
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination.EligibleItemsDestination
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination.ForceUpdateDestination
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination.GlobalKillSwitchDestination
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination.HomeCardDetailsDestination
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination.HomeScreenDestination
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination.HowSolleLixWorksDestination
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination.HowItWorksDestination
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination.HowSelveVanWorksDestination
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination.HowSelveVanWorksUSDestination
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination.IngredientsScreenDestination
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination.LandingScreenDestination
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination.MenuIngredientsScreenDestination
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination.MenuProductDetailsDestination
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination.MenuProductListDestination
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination.MenuScreenDestination
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination.MobileNumberUpdateDestination
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination.NativeHomeCardDetailsDestination
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination.OTPVerificationDestination
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination.OnboardingScreenDestination
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination.OrderAgainScreenDestination
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination.OrderConfirmationScreenDestination
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination.OrderHistoryDestination
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination.PastRewardsDestination
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination.PauseSubscriptionDestination
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination.PdfViewerDestination
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination.PretDeliversOrderNowDestination
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination.SelveVanDestination
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination.ProductDetailsScreenDestination
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination.ProductListDestination
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination.ReactivateSubscriptionDestination
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination.SelectShopDestination
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination.ShopsDestination
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination.ShutteringScreenDestination
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination.SplashScreenDestination
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination.SubscriptionDetailsDestination
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination.SubscriptionPaymentSourcesDestination
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination.TimeSlotScreenDestination
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination.WalletScreenDestination
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination.WebViewScreenDestination
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination.YourSubscriptionDestination
import app.navigation3.CardActionHolder
import app.main.MainViewModel
import navgraph.composableDestination
import navgraph.parseNavArgs
import navigator.DeepLinkHandler
import app.navigation.Navigator
import navtype.destinationTypeMap

/**
 * The destination lambdas registered in invoke capture these values, and the values are fixed for
 * the life of the instance, so a changed URL, plan ID or callback needs a new NavHostContent and a
 * fresh graph build. The function-type supertype lets an instance be passed wherever a
 * NavGraphBuilder.() -> Unit builder block is expected.
 */
internal class NavHostContent(
    analyticsProvider: AnalyticsProvider,
    private val navController: NavHostController,
    private val navigator: Navigator,
    private val externalNavigator: CardActionHolder,
    private val modifier: Modifier,
    private val sessionToken: AutocompleteSessionToken,
    private val invokeKetch: (String) -> Unit,
    private val renderKetchBannerUI: () -> Unit,
    private val renderPrivacySettingOT: () -> Unit,
    private val updateConfigForLocaleChange: () -> Unit,
    private val deepLinkNavToHomeDetailPage: (String) -> Unit,
    private val faqUrl: String,
    private val legalUrl: String,
    private val planId: String,
    private val onProcessCS: () -> Unit,
    private val viewModel: MainViewModel,
    private val uiState: o0_2,
    private val onNavigate: (String) -> Unit,
    private val mobileNavigator: DeepLinkHandler,
    private val onProductSelected: (String) -> Unit,
    private val onError: (String, String) -> Unit
) : NavGraphBuilder.() -> Unit {
    /**
     * Each composableDestination call adds one destination keyed by its type argument. The
     * trailing lambda becomes that destination's content and receives the back-stack entry as it.
     */
    override fun invoke(builder: NavGraphBuilder) {
        /**
         * Composable for [SplashScreenDestination].
         */
        builder.composableDestination<SplashScreenDestination> {
            // SplashScreen is the only screen here that is handed onNavigate, the String-taking
            // callback from the constructor, together with onProcessCS.
            SplashScreen(
                modifier = modifier,
                onNavigate = onNavigate,
                onProcessCS = onProcessCS,
            )
        }

        /**
         * Composable for [ForceUpdateDestination].
         */
        builder.composableDestination<ForceUpdateDestination> {
            // Gets only the shared modifier, so no controller or callback from this graph reaches
            // the screen.
            ForceUpdateScreen(modifier = modifier)
        }

        /**
         * Composable for [OnboardingScreenDestination].
         */
        builder.composableDestination<OnboardingScreenDestination> {
            // Kind 0 with the MainViewModel is the pair the onboarding branch casts to. A new
            // NavContentLambda is built on each composition, and that branch does not use the
            // entry it is given.
            NavContentLambda(modifier, viewModel, 0).Content(it)
        }

        /**
         * Composable for [OTPVerificationDestination].
         */
        builder.composableDestination<OTPVerificationDestination>(typeMap = destinationTypeMap) {
            // Registered with destinationTypeMap, the map that type-safe Navigation uses to encode
            // and decode route arguments of types that are not built in; any destination that
            // gains such an argument needs the same map.
            OTPVerificationScreen(modifier = modifier)
        }

        /**
         * Composable for [MobileNumberUpdateDestination].
         */
        builder.composableDestination<MobileNumberUpdateDestination> {
            // Kind 1 sends NavContentLambda to its mobile-number branch, which casts the target to
            // DeepLinkHandler and reads mobileMismatch from this entry; passing viewModel here
            // instead would throw ClassCastException.
            NavContentLambda(modifier, mobileNavigator, 1).Content(it)
        }

        /**
         * Composable for [HomeScreenDestination].
         */
        val webViewNavCallback = CallbackAdapter(onProductSelected, 6)
        // Kind 0 makes StringCallbackAdapter cast its second argument to String and forward both
        // strings to onError. It is created once per invoke and reused by every WebView
        // composition.
        val onNavigateToWebView = StringCallbackAdapter(onError, 0)
        // This one lambda refreshes the subscription through the view model, and the
        // SubscriptionDetails, Reactivate, Pause and ChangePlan screens all receive the same
        // instance.
        val onSubscriptionChanged = { viewModel.refreshSubscription() }
        builder.composableDestination<HomeScreenDestination> {
            // HomeScreen gets no controller; its outward actions go through the Ketch callbacks
            // and deepLinkNavToHomeDetailPage, which takes a String.
            HomeScreen(
                modifier = modifier,
                invokeKetch = invokeKetch,
                renderKetchBannerUI = renderKetchBannerUI,
                deepLinkNavToHomeDetailPage = deepLinkNavToHomeDetailPage
            )
        }

        /**
         * Composable for [MenuScreenDestination].
         */
        builder.composableDestination<MenuScreenDestination> {
            // MenuScreen receives the NavHostController itself, so it can navigate within this
            // graph directly rather than through a callback.
            MenuScreen(
                navHostController = navController, modifier = modifier
            )
        }

        /**
         * Composable for [WalletScreenDestination].
         */
        builder.composableDestination<WalletScreenDestination> {
            // Gets nothing from this graph except the shared modifier.
            WalletScreen(
                modifier = modifier,
            )
        }

        /**
         * Composable for [ShopsDestination].
         */
        builder.composableDestination<ShopsDestination>(
            enterTransition = { slideIntoContainer(SlideDirection.Up) },
            exitTransition = { slideOutOfContainer(SlideDirection.Down) }
        ) {
            // Slides up from the bottom on entry and down out on exit. ShopScreen and
            // SelectShopScreen receive the same AutocompleteSessionToken instance and, unlike most
            // screens here, no modifier.
            ShopScreen(
                navController = navController,
                sessionToken = sessionToken,
            )
        }

        /**
         * Composable for [AccountScreenDestination].
         */
        builder.composableDestination<AccountScreenDestination> {
            // AccountScreen's onProcessCS parameter is filled with renderPrivacySettingOT rather
            // than this class's onProcessCS, so whatever the screen triggers through that slot
            // runs renderPrivacySettingOT. It also gets both navigator and externalNavigator.
            AccountScreen(
                navigator = navigator,
                externalNavigator = externalNavigator,
                onProcessCS = renderPrivacySettingOT,
                modifier = modifier
            )
        }

        /**
         * Composable for [DeleteAccountScreenDestination].
         */
        builder.composableDestination<DeleteAccountScreenDestination> {
            // Both delete-account screens get the raw controller, so any move between them happens
            // inside the screens, not through a callback defined here.
            DeleteAccountScreen(
                navController = navController,
                modifier = modifier
            )
        }

        /**
         * Composable for [DeleteAccountSuccessScreenDestination].
         */
        builder.composableDestination<DeleteAccountSuccessScreenDestination> {
            // Same arguments as DeleteAccountScreen, with no view model or callback.
            DeleteAccountSuccessScreen(navController = navController, modifier = modifier)
        }

        /**
         * Composable for [GlobalKillSwitchDestination].
         */
        builder.composableDestination<GlobalKillSwitchDestination> {
            // Like ForceUpdateScreen, it receives only the modifier and no controller.
            GlobalKillSwitchScreen(modifier = modifier)
        }

        /**
         * Composable for [CSBagDestination].
         */
        builder.composableDestination<CSBagDestination>(typeMap = destinationTypeMap) {
            // Registered with destinationTypeMap, but the entry is not passed on; the screen gets
            // only the controller and modifier.
            CSBagScreen(
                navController = navController,
                modifier = modifier
            )
        }

        /**
         * Composable for [ComparePlansDestination].
         */
        builder.composableDestination<ComparePlansDestination> {
            // The parameter is named navHostController here and navController elsewhere, but every
            // screen in this graph receives the same controller instance.
            ComparePlansScreen(navHostController = navController, modifier = modifier)
        }

        /**
         * Composable for [YourSubscriptionDestination].
         */
        builder.composableDestination<YourSubscriptionDestination>(typeMap = destinationTypeMap) {
            // Registered with destinationTypeMap; receives only the controller and modifier, like
            // ComparePlans.
            YourSubscriptionScreen(navHostController = navController, modifier = modifier)
        }

        /**
         * Composable for [WebViewScreenDestination].
         */
        builder.composableDestination<WebViewScreenDestination>(typeMap = destinationTypeMap) {
            // This is the only destination here that decodes its entry, and it decodes it as
            // WebViewScreenProperties rather than as the destination type. navigate gets the
            // CallbackAdapter built from onProductSelected with kind 6, onNavigateToWebView gets
            // the String adapter over onError, and the MainViewModel and navigator are the ones
            // shared with the other screens.
            WebViewScreen(
                webViewScreenProperties = it.parseNavArgs<WebViewScreenProperties>(),
                updateConfigForLocaleChange = updateConfigForLocaleChange,
                onProcessCS = onProcessCS,
                modifier = modifier,
                navHostController = navController,
                viewModel = viewModel,
                navigate = webViewNavCallback,
                onNavigateToWebView = onNavigateToWebView,
                navigator = navigator
            )
        }

        /**
         * Composable for [SelveVanDestination].
         */
        builder.composableDestination<SelveVanDestination> {
            // SelveVanScreen gets both the NavHostController and the app Navigator, so it can move
            // within this graph or go through Navigator.
            SelveVanScreen(
                navHostController = navController,
                navigator = navigator,
                modifier = modifier
            )
        }

        /**
         * Composable for [PastRewardsDestination].
         */
        builder.composableDestination<PastRewardsDestination> {
            // Receives only the controller and modifier.
            PastRewardsScreen(navHostController = navController, modifier = modifier)
        }

        /**
         * Composable for [ShutteringScreenDestination].
         */
        builder.composableDestination<ShutteringScreenDestination>(
            enterTransition = { slideIntoContainer(SlideDirection.Up) },
            exitTransition = { slideOutOfContainer(SlideDirection.Down) }
        ) {
            // Uses the same up/down slide as ShopScreen. The MainViewModel is passed as
            // shutteringStatusViewModel, so this screen works on the same instance as the
            // Onboarding, WebView and PdfViewer destinations.
            ShutteringScreen(
                shutteringStatusViewModel = viewModel, navigator = navigator, modifier = modifier
            )
        }

        /**
         * Composable for [NativeHomeCardDetailsDestination].
         */
        builder.composableDestination<NativeHomeCardDetailsDestination> {
            // NativeHomeCardDetailsScreen gets the controller and modifier; HomeCardDetailsScreen
            // further down is a separate destination with the same arguments.
            NativeHomeCardDetailsScreen(navHostController = navController, modifier = modifier)
        }

        /**
         * Composable for [HowItWorksDestination].
         */
        builder.composableDestination<HowItWorksDestination>(typeMap = destinationTypeMap) {
            // Registered with destinationTypeMap; receives only the controller and modifier.
            HowItWorksScreen(navHostController = navController, modifier = modifier)
        }

        /**
         * Composable for [ClickCollectScreenDestination].
         */
        builder.composableDestination<ClickCollectScreenDestination>(typeMap = destinationTypeMap) {
            // Registered with destinationTypeMap; receives only the controller and modifier.
            ClickCollectScreen(navHostController = navController, modifier = modifier)
        }

        /**
         * Composable for [OrderHistoryDestination].
         */
        builder.composableDestination<OrderHistoryDestination> {
            // The arguments are named, so their order here does not matter.
            OrderHistoryScreen(
                modifier = modifier,
                navHostController = navController,
            )
        }

        /**
         * Composable for [EligibleItemsDestination].
         */
        builder.composableDestination<EligibleItemsDestination> {
            // Besides the controller, EligibleItemsScreen gets the Navigator, as the SelveVan and
            // OrderConfirmation screens do.
            EligibleItemsScreen(navHostController = navController, navigator = navigator, modifier = modifier)
        }

        /**
         * Composable for [HowSelveVanWorksDestination].
         */
        builder.composableDestination<HowSelveVanWorksDestination> {
            // Renders SettingsScreen rather than a screen of its own, with the FAQ and legal URLs
            // fixed at construction; isUsLocale is left at SettingsScreen's default.
            SettingsScreen(
                modifier = modifier,
                faqUrl = faqUrl,
                legalUrl = legalUrl,
                navController = navController,
            )
        }

        /**
         * Composable for [HowSelveVanWorksUSDestination].
         */
        builder.composableDestination<HowSelveVanWorksUSDestination> {
            // Uses the same SettingsScreen and URLs as the destination above and differs only by
            // isUsLocale = true, so two routes share one screen.
            SettingsScreen(
                modifier = modifier,
                isUsLocale = true,
                faqUrl = faqUrl,
                legalUrl = legalUrl,
                navController = navController,
            )
        }

        /**
         * Composable for [HomeCardDetailsDestination].
         */
        builder.composableDestination<HomeCardDetailsDestination> {
            // Receives only the controller and modifier.
            HomeCardDetailsScreen(
                navHostController = navController,
                modifier = modifier
            )
        }

        /**
         * Composable for [BaristaMenuDestination].
         */
        builder.composableDestination<BaristaMenuDestination> {
            // Receives only the controller and modifier.
            BaristaMenuScreen(navHostController = navController, modifier = modifier)
        }

        /**
         * Composable for [SubscriptionDetailsDestination].
         */
        builder.composableDestination<SubscriptionDetailsDestination> {
            // planId comes from the constructor, not from the back-stack entry, so it is the same
            // on every visit. onSubscriptionChanged is the shared refresh lambda.
            SubscriptionDetailsScreen(
                navHostController = navController,
                modifier = modifier,
                planId = planId,
                onProcessCS = onProcessCS,
                onSubscriptionChanged = onSubscriptionChanged
            )
        }

        /**
         * Composable for [BillingHistoryDestination].
         */
        builder.composableDestination<BillingHistoryDestination> {
            // Receives only the controller and modifier.
            BillingHistoryScreen(
                navHostController = navController,
                modifier = modifier
            )
        }

        /**
         * Composable for [SubscriptionPaymentSourcesDestination].
         */
        builder.composableDestination<SubscriptionPaymentSourcesDestination> {
            // Receives only the controller and modifier.
            SubscriptionPaymentSourcesScreen(navHostController = navController, modifier = modifier)
        }

        /**
         * Composable for [CancelSubscriptionDestination].
         */
        builder.composableDestination<CancelSubscriptionDestination> {
            // CancelSubscriptionScreen gets onProcessCS and the controller, but it gets neither
            // the shared onSubscriptionChanged nor the pop-to-details lambda that the three
            // screens below receive.
            CancelSubscriptionScreen(modifier = modifier, navHostController = navController, onProcessCS = onProcessCS)
        }

        /**
         * Composable for [ReactivateSubscriptionDestination].
         */
        builder.composableDestination<ReactivateSubscriptionDestination> {
            // navigate pops every entry above SubscriptionDetailsDestination and keeps that entry,
            // since inclusive is false. For example, the back stack Home, SubscriptionDetails,
            // ReactivateSubscription becomes Home, SubscriptionDetails. If SubscriptionDetails is
            // not on the stack, popBackStack returns false and pops nothing.
            ReactivateSubscriptionScreen(
                modifier = modifier,
                onProcessCS = onProcessCS,
                navigate = { navController.popBackStack(SubscriptionDetailsDestination, false) },
                onSubscriptionChanged = onSubscriptionChanged
            )
        }

        /**
         * Composable for [PdfViewerDestination].
         */
        builder.composableDestination<PdfViewerDestination> {
            // PdfViewerScreen gets the controller and the shared MainViewModel.
            PdfViewerScreen(
                modifier = modifier, navHostController = navController, viewModel = viewModel
            )
        }

        /**
         * Composable for [PauseSubscriptionDestination].
         */
        builder.composableDestination<PauseSubscriptionDestination> {
            // Gets the same pop-to-SubscriptionDetails behaviour and refresh callback as
            // ReactivateSubscriptionScreen, so calling navigate here also returns to the details
            // screen.
            PauseSubscriptionScreen(
                modifier = modifier,
                onProcessCS = onProcessCS,
                navigate = { navController.popBackStack(SubscriptionDetailsDestination, false) },
                onSubscriptionChanged = onSubscriptionChanged
            )
        }

        /**
         * Composable for [ChangePlanDestination].
         */
        builder.composableDestination<ChangePlanDestination> {
            // This is the third screen with the same pop and refresh pair. Each of the three
            // builds its own pop lambda, while onSubscriptionChanged is one shared instance.
            ChangePlanScreen(
                modifier = modifier,
                onProcessCS = onProcessCS,
                navigate = {navController.popBackStack(SubscriptionDetailsDestination, false)},
                onSubscriptionChanged = onSubscriptionChanged
            )
        }

        /**
         * Composable for [HowSolleLixWorksDestination].
         */
        builder.composableDestination<HowSolleLixWorksDestination>(typeMap = destinationTypeMap) {
            // Registered with destinationTypeMap; receives only the controller and modifier.
            HowSolleLixWorksScreen(navHostController = navController, modifier = modifier)
        }

        /**
         * Composable for [LandingScreenDestination].
         */
        builder.composableDestination<LandingScreenDestination>(typeMap = destinationTypeMap) {
            // Registered with destinationTypeMap; receives only the controller and modifier.
            LandingScreen(
                navController = navController,
                modifier = modifier
            )
        }

        /**
         * Composable for [SelectShopDestination].
         */
        builder.composableDestination<SelectShopDestination>(
            enterTransition = { slideIntoContainer(SlideDirection.Start) },
            exitTransition = { slideOutOfContainer(SlideDirection.End) }
        ) {
            // Start and End follow layout direction. In a left-to-right layout the screen slides
            // in from the right edge and leaves toward the right, and in a right-to-left layout
            // both directions mirror. Shares sessionToken with ShopScreen.
            SelectShopScreen(
                navController = navController,
                sessionToken = sessionToken
            )
        }

        /**
         * Composable for [CategoriesScreenDestination].
         */
        builder.composableDestination<CategoriesScreenDestination> {
            // Gets only the modifier, with no controller.
            CategoriesScreen(modifier = modifier)
        }

        /**
         * Composable for [ProductListDestination].
         */
        builder.composableDestination<ProductListDestination>(typeMap = destinationTypeMap) {
            // Registered with destinationTypeMap; receives only the controller and modifier.
            ProductListScreen(
                navHostController = navController,
                modifier = modifier
            )
        }

        /**
         * Composable for [ProductDetailsScreenDestination].
         */
        builder.composableDestination<ProductDetailsScreenDestination>(
            enterTransition = { slideIntoContainer(SlideDirection.Up) },
            exitTransition = { slideOutOfContainer(SlideDirection.Down) }
        ) {
            // Uses the same up/down slide as ShopScreen, but the screen gets only the modifier,
            // with neither the controller nor the entry.
            ProductDetailsScreen(
                modifier = modifier,
            )
        }

        /**
         * Composable for [IngredientsScreenDestination].
         */
        builder.composableDestination<IngredientsScreenDestination> {
            // IngredientsScreen and MenuIngredientsScreen both receive uiState, the single o0_2
            // value held by this class, plus the controller.
            IngredientsScreen(
                navController = navController,
                uiState = uiState,
                modifier = modifier
            )
        }

        /**
         * Composable for [BagScreenDestination].
         */
        builder.composableDestination<BagScreenDestination>(
            enterTransition = { slideIntoContainer(SlideDirection.Start) },
            exitTransition = { slideOutOfContainer(SlideDirection.End) }
        ) {
            // Uses the same direction-aware Start/End slide as SelectShop, which mirrors in
            // right-to-left layouts.
            BagScreen(navHostController = navController, modifier = modifier)
        }

        /**
         * Composable for [TimeSlotScreenDestination].
         */
        builder.composableDestination<TimeSlotScreenDestination> {
            // Receives only the controller and modifier.
            TimeSlotScreen(navHostController = navController, modifier = modifier)
        }

        /**
         * Composable for [OrderConfirmationScreenDestination].
         */
        builder.composableDestination<OrderConfirmationScreenDestination>(
            enterTransition = { slideIntoContainer(SlideDirection.Start) },
            exitTransition = { slideOutOfContainer(SlideDirection.End) }
        ) {
            // Uses the Start/End slide and gets both the controller and the Navigator.
            OrderConfirmationScreen(
                navController = navController,
                navigator = navigator,
                modifier = modifier
            )
        }

        /**
         * Composable for [OrderAgainScreenDestination].
         */
        builder.composableDestination<OrderAgainScreenDestination>(
            enterTransition = { slideIntoContainer(SlideDirection.Start) },
            exitTransition = { slideOutOfContainer(SlideDirection.End) }
        ) {
            // Uses the Start/End slide and gets the controller and modifier.
            OrderAgainScreen(
                navHostController = navController,
                modifier = modifier
            )
        }

        /**
         * Composable for [PretDeliversOrderNowDestination].
         */
        builder.composableDestination<PretDeliversOrderNowDestination> {
            // Receives only the controller and modifier.
            PretDeliversOrderNowScreen(navController = navController, modifier = modifier)
        }

        /**
         * Composable for [MenuProductListDestination].
         */
        builder.composableDestination<MenuProductListDestination>(typeMap = destinationTypeMap) {
            // Registered with destinationTypeMap; receives only the controller and modifier.
            MenuProductListScreen(
                navController = navController,
                modifier = modifier
            )
        }

        /**
         * Composable for [MenuProductDetailsDestination].
         */
        builder.composableDestination<MenuProductDetailsDestination>(
            enterTransition = { slideIntoContainer(SlideDirection.Left) },
            exitTransition = { slideOutOfContainer(SlideDirection.Right) }
        ) {
            // Left and Right are absolute directions, so unlike the Start/End screens this slide
            // does not mirror in right-to-left layouts: it always enters from the right and exits
            // to the right.
            MenuProductDetailsScreen(
                modifier = modifier
            )
        }

        /**
         * Composable for [MenuIngredientsScreenDestination].
         */
        builder.composableDestination<MenuIngredientsScreenDestination> {
            // Gets the same arguments as IngredientsScreen, including the shared uiState.
            MenuIngredientsScreen(
                navController = navController,
                uiState = uiState,
                modifier = modifier
            )
        }
    }
}
