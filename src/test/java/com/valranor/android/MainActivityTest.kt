package com.valranor.android

import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.main.MainViewModel
import app.market2.AppPushState
import app.rewards4.DualRewardsStore
import app.navigation.Navigator
import app.navigation2.NavigateWithCallback
import app.navigation3.NavigationDispatcher
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.valranor.android.shared.common.domain.model.market.Market
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import com.valranor.android.shared.navigation.domain.model.ProductNavigationTarget
import featureflags.FeatureFlagStore
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.valranor.android.start.Start
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import session.LocaleSource
import stubs.backend.BackendStub
import stubs.backend.setBackendFlag
import stubs.backend.setHomeCardPage
import java.util.Locale

/** The start jobs through App and MainActivity as Android starts them. */
@RunWith(AndroidHostRunner::class)
class MainActivityTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun backEnd() {
            // The back end stub starts once for the class; each test's changes are undone by reset
            // in tearDown.
            BackendStub.start()
        }
    }

    @After
    fun tearDown() {
        // A test that never launched MainActivity leaves the scenario uninitialised.
        if (::scenario.isInitialized) scenario.close()
        // the stored session outlives a test in this JVM
        signedIn?.signOut()
        BackendStub.reset()
        // Remote config defaults outlive the test, so 0.0.0 is restored to keep a raised minimum
        // from forcing the update screen in later tests.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("android_minimum_supported_version" to "0.0.0"))
        // The next test's launch starts a fresh Koin container; koin() fails until the app starts
        // one again.
        stopKoin()
    }

    private lateinit var scenario: ActivityScenario<MainActivity>

    private fun launch(link: Uri? = null) {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The `!!` fails if the manifest declares no launcher activity.
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        // A link becomes a VIEW intent aimed at the launcher's component, so it opens in the same
        // activity that the launcher intent opens.
        scenario = ActivityScenario.launch(link?.let { Intent(Intent.ACTION_VIEW, it).setComponent(launcher.component) } ?: launcher)
        settle()
    }

    /** Lets the main thread (and the back-end calls it waits on) run for a while. */
    private fun settle() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    /** Waits up to five seconds for [text] on screen. */
    private fun shows(text: String): Boolean {
        // Each of the 50 tries sleeps 100 ms and then settles, and each settle advances the main
        // looper's clock by a further second.
        repeat(50) {
            var texts = emptyList<String>()
            scenario.onActivity { texts = Start.texts(it.window.decorView) }
            if (text in texts) return true
            Thread.sleep(100)
            settle()
        }
        // When the text never shows, the texts that did show are printed to stderr.
        scenario.onActivity { System.err.println("MainActivityTest: \"$text\" not among ${Start.texts(it.window.decorView)}") }
        return false
    }

    /** App's startup stores the market it resolves; the user's market is stored after it. */
    private fun storeMarket(market: Market) {
        // Koin must already be started by the application before this runs.
        val store = koin<LocaleSource>().primaryStore
        val deadline = System.currentTimeMillis() + 5_000
        // This waits, up to five seconds in 50 ms steps, for startup to store its own market, so
        // that the market set next is not overwritten by it.
        while (runBlocking { store.marketLocale.first() } == null && System.currentTimeMillis() < deadline) Thread.sleep(50)
        store.setMarketLocale(market.locale)
    }

    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    @Test
    fun appStartsMainActivityOnTheSplashInTheStoredMarketsLocale() {
        storeMarket(Market.FRANCE)
        launch()
        assertTrue(shows("Valranor"))
        // The default locale follows the stored market, not the host JVM's.
        assertEquals(Locale.FRANCE, Locale.getDefault())
    }

    @Test
    fun aMinimumSupportedVersionAboveThisBuildShowsTheForceUpdateScreen() {
        // The value is set as a default rather than fetched, and it sits above this build's
        // version.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("android_minimum_supported_version" to "99.0.0"))
        launch()
        assertTrue(shows("Time to update"))
        // The market's minimum supported version, from MarketLabelViewModel over the remote config.
        assertTrue(shows("Version 99.0.0 or later is needed."))
    }

    @Test
    fun theGlobalKillSwitchFlagSendsTheSplashToTheKillSwitchScreen() {
        // signed in while the switch is off, then started again with it on, signed in and signed out
        val signedIn = account.ui.AppScreen().apply { signIn() }
        // The first screen closes while the switch is still off, so the flag is read only by the
        // next start.
        signedIn.scenario.close()
        BackendStub.setFlag("MOBILE_ANDROID_UK_GLOBAL_KILL_SWITCH", true)
        val again = account.ui.AppScreen(signedOut = false)
        try {
            assertTrue(again.shows("We'll be back soon"))
        } finally {
            // Closing and signing out happen even if the assertion fails, so the launch below
            // starts signed out.
            again.scenario.close()
            again.signOut()
        }
        launch()
        assertTrue(shows("We'll be back soon"))
    }

    @Test
    fun subscribingWhileTheCoffeeSubscriptionIsShutteredShowsItsShutter() {
        // the splash reads the back end's flags once
        BackendStub.setFlag("SHUTTER_COFFEE_SUBSCRIPTION", true)
        // Keeping the screen in signedIn and scenario lets tearDown close it and sign out.
        val screen = account.ui.AppScreen().also { signedIn = it; scenario = it.scenario }
        screen.signIn("alex@example.com", "coffee-lover-1")
        // the coffee subscription card's page; its Subscribe asks for the plan choice
        screen.tap("Your coffee subscription")
        screen.tap("Subscribe")
        assertTrue(screen.shows("Do you have a coffee subscription?"))
    }

    private var signedIn: account.ui.AppScreen? = null

    /** [email] signs in from onboarding as a customer does; then the app is closed, signed in. */
    private fun signIn(email: String, password: String) {
        signedIn = account.ui.AppScreen().apply {
            signIn(email, password)
            // Closing keeps the stored session, so the following launch() opens signed in.
            scenario.close()
        }
    }

    @Test
    fun aDynamicLinkIsRewrittenIntoTheAppSchemeAndOpensItsDestination() {
        // With native content cards on, the home part's handler takes the links instead.
        setBackendFlag("ENABLE_NATIVE_CONTENTFUL_CARDS", false)
        // the USA customer, for whom order links open the shop list
        signIn("sam@example.com", "coffee-lover-2")
        // The https link of the app's site sits in the dynamic link's `link` parameter.
        launch(Uri.parse("https://valranor.page.link/?link=" + Uri.encode("https://shop.example/pretapp/order/selectshop")))
        assertTrue(shows("Select a shop"))
    }

    @Test
    fun aSubscribersSubscriptionLinkOpensItsDetails() {
        setBackendFlag("ENABLE_NATIVE_CONTENTFUL_CARDS", false)
        // the sign-in stores sam's subscription, which the link reads
        signIn("sam@example.com", "coffee-lover-2")
        launch(Uri.parse("pretapp://account/subscription"))
        assertTrue(shows("Change plan"))
    }

    @Test
    fun aHomeContentLinkOpensThePageOfTheHomeCardItNames() {
        // The back end's coffee subscription card carries the barista favourites page.
        setHomeCardPage("card-cs", "page-barista")
        // Home shows the back end's cards (not the content service's native ones).
        setBackendFlag("ENABLE_NATIVE_CONTENTFUL_CARDS", false)
        signIn("alex@example.com", "coffee-lover-1")
        // Home hands its loaded cards to MainActivity, which opens the linked card's page.
        launch(Uri.parse("pretapp://home/content/page-barista"))
        // A page with products opens as the barista menu.
        assertTrue(shows("Flat White"))
    }

    /** The uncaught exceptions thrown while [block] runs: on Android each ends the app, here the host only prints it. */
    private fun crashesDuring(block: () -> Unit): List<Throwable> {
        val host = Thread.getDefaultUncaughtExceptionHandler()
        val crashes = mutableListOf<Throwable>()
        // Each exception is recorded and then passed on to the earlier handler, if there is one.
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> crashes += e; host?.uncaughtException(thread, e) }
        try {
            block()
        } finally {
            // The earlier handler is restored even when the block throws.
            Thread.setDefaultUncaughtExceptionHandler(host)
        }
        return crashes
    }

    @Test
    fun aHomeContentLinkThatNamesNoPageLeavesTheAppRunningAtHome() {
        setBackendFlag("ENABLE_NATIVE_CONTENTFUL_CARDS", false)
        signIn("alex@example.com", "coffee-lover-1")
        val crashes = crashesDuring {
            launch(Uri.parse("pretapp://home/content"))
            assertTrue(shows("3 stars"))
        }
        // Comparing against an empty list puts any crashes into the failure message.
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun aPushPermissionAnswerIsStoredAndReachesTheScreenState() {
        val viewModel = koin<MainViewModel>()
        viewModel.onAppPushStateChanged(AppPushState.DENIED)
        // The state update reaches uiState only after the main looper runs.
        settle()
        assertEquals(AppPushState.DENIED, viewModel.uiState.value.appPushState)
        assertEquals("denied", koin<DualRewardsStore>().getPushState())
    }

    @Test
    fun appSchemeLinksRouteByHostAndPath() {
        // With native content cards on, the home part's handler takes the links instead.
        setBackendFlag("ENABLE_NATIVE_CONTENTFUL_CARDS", false)
        // The flags are refreshed first so that the view model reads the flag as off.
        runBlocking { koin<FeatureFlagStore>().refreshFlags() }
        val viewModel = koin<MainViewModel>()
        val store = (koin<Navigator>() as NavigationDispatcher).store
        fun route(link: String, market: Market): NavigatorDestination? {
            viewModel.handleDeepLink(Uri.parse(link), market)
            // Only NavigateWithCallback and NavigateSimple carry a destination here; any other
            // store value gives null.
            return (store.value as? NavigateWithCallback)?.destination ?: (store.value as? app.navigation2.NavigateSimple)?.destination
        }
        // Signed out, any link goes to onboarding.
        assertEquals(NavigatorDestination.OnboardingScreenDestination, route("pretapp://wallet", Market.UNITED_KINGDOM))
        // The logged-in state is set directly, without a real sign-in.
        viewModel.screenStateHolder.state.update { it.copy(isUserLoggedIn = true) }
        assertEquals(NavigatorDestination.WalletScreenDestination, route("pretapp://wallet", Market.UNITED_KINGDOM))
        assertEquals(NavigatorDestination.SelveVanDestination, route("pretapp://wallet/perks", Market.UNITED_KINGDOM))
        assertEquals(NavigatorDestination.AccountDetailsDestination, route("pretapp://account/personaldetails", Market.FRANCE))
        // The plain account link opens the account screen again after a personal-details link.
        assertEquals(NavigatorDestination.AccountScreenDestination, route("pretapp://account", Market.FRANCE))
        // A product link keeps its product for the menu's list; a later plain menu link drops it.
        route("pretapp://menu/product/hot-drinks/flat-white", Market.UNITED_KINGDOM)
        // ProductNavigationTarget is global state, so the product id outlives the routing call
        // that set it.
        assertEquals("flat-white", ProductNavigationTarget.productId)
        route("pretapp://menu", Market.UNITED_KINGDOM)
        assertNull(ProductNavigationTarget.productId)
        assertEquals(NavigatorDestination.SelectShopDestination, route("pretapp://order/selectshop", Market.USA))
        // Order links lead to shop selection only in the USA; unknown hosts end at home.
        assertEquals(NavigatorDestination.HomeScreenDestination, route("pretapp://order/selectshop", Market.UNITED_KINGDOM))
        assertEquals(NavigatorDestination.HomeScreenDestination, route("pretapp://somewhere", Market.UNITED_KINGDOM))
    }
}
