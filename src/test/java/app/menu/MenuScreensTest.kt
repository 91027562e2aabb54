package app.menu

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import analytics.AnalyticsProvider
import app.navigation.Navigator
import app.navigation2.NavigateSimple
import app.navigation2.NavigateWithCallback
import app.navigation2.NavigateWithParams
import app.navigation3.NavigationDispatcher
import app.screens.menuItemListingGraph
import app.theme.AppTheme
import com.auth0.android.provider.HostedLoginStandIn
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.valranor.android.AndroidHostRunner
import app.category.CategorySection
import com.valranor.android.shared.api.domain.categories.data.model.Category
import com.valranor.android.shared.common.domain.model.market.Market
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import session.LocaleSource
import stubs.backend.BackendStub

/**
 * The menu tab (jobs 29 to 32, menu flavour) and the order tab's shop list (job 35): their
 * destinations in the app's menu graph, on networkModule and the back-end stand-in; the view
 * models' navigations reach the NavHost as PermissionGate passes them on.
 */
@RunWith(AndroidHostRunner::class)
class MenuScreensTest {
    private val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                val app = ApplicationProvider.getApplicationContext<android.app.Application>()
                shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
                base.evaluate()
            }
        }
    }).around(compose)

    @After
    fun stop() {
        // Signed out again, so tests that start signed out find no session; Koin stops whatever happens.
        try {
            runBlocking { GlobalContext.get().get<auth.AuthRepository>().logout(org.robolectric.Robolectric.buildActivity(android.app.Activity::class.java).setup().get()) }
        } finally {
            stopKoin()
        }
        HostedLoginStandIn.form = mapOf("emailId" to "alex@example.com", "password" to "coffee-lover-1")
    }

    // Signs in a customer of the market (seed accounts: alex in the UK, sam in the USA).
    private fun show(start: NavigatorDestination, market: Market = Market.UNITED_KINGDOM) {
        GlobalContext.get().get<LocaleSource>().primaryStore.setMarket(market)
        val (email, password) = if (market == Market.USA) "sam@example.com" to "coffee-lover-2" else "alex@example.com" to "coffee-lover-1"
        HostedLoginStandIn.form = mapOf("emailId" to email, "password" to password)
        runBlocking { GlobalContext.get().get<auth.AuthRepository>().signIn(compose.activity, "email", email) }
        val koin = GlobalContext.get()
        val navigator = koin.get<Navigator>()
        compose.setContent {
            val navController = rememberNavController()
            AppTheme {
                NavHost(navController, startDestination = start) {
                    menuItemListingGraph(
                        externalNavigator = koin.get(), faqUrl = "", legalUrl = "", logger = AnalyticsProvider(),
                        navController = navController, navigator = navigator, setIsNeedToRefreshToken = {},
                        navigationHelper = koin.get(), sessionToken = AutocompleteSessionToken.newInstance(),
                        viewModelStoreOwner = null,
                    )
                }
            }
            LaunchedEffect(navigator) {
                (navigator as NavigationDispatcher).store.collect { event ->
                    when (event) {
                        is NavigateWithCallback -> navController.navigate(event.destination)
                        is NavigateWithParams -> navController.navigate(event.destination)
                        is NavigateSimple -> navController.navigate(event.destination)
                        else -> Unit
                    }
                }
            }
        }
    }

    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun aCategoryListsItsProductsAndAProductShowsItsDetailsAndIngredients() {
        show(NavigatorDestination.MenuScreenDestination)

        waitFor("Hot Drinks")
        compose.onNodeWithText("Hot Drinks").performClick()
        // The hot drinks' subcategory is one section, named as the menu names it.
        waitFor("Coffee")
        waitFor("Flat White")
        compose.onNodeWithText("Flat White").performClick()
        waitFor("Two ristretto shots with steamed milk.")
        compose.onNodeWithText("£3.35").assertExists()
        compose.onNodeWithText("Ingredients").performClick()
        waitFor("Allergens")
        compose.onNodeWithText("Milk").assertExists()
        compose.onNodeWithText("Energy (kcal)").assertExists()
    }

    @Test
    fun theOrderTabListsTheMarketsShops() {
        show(NavigatorDestination.SelectShopDestination, Market.USA)

        waitFor("Broadway")
        compose.onNodeWithText("Dupont Circle").assertExists()
        // Shops of other markets are not listed.
        compose.onNodeWithText("Strand").assertDoesNotExist()
    }

    @Test
    fun aCategoryAtTheBagsShopListsItsProductsWithPricesAndOpensOne() {
        show(NavigatorDestination.MenuScreenDestination)
        // The bag the order tab makes for a shop, kept for the session as the bag part keeps it.
        runBlocking {
            val koin = GlobalContext.get()
            val bags = koin.get<app.bag2.BagRepository2>()
            val bag = (bags.refreshBagForMarket("shop-uk-001") as app.error.ApiSuccess).data
            val slot = app.shop.model.TimeSlot("2030-01-01T08:00:00Z", "2030-01-01T08:15:00Z", true)
            koin.get<app.ui.nav.SessionSyncer>().sync((bags.updateFulfilment(bag.bagId, slot) as app.error.ApiSuccess).data)
        }
        compose.runOnUiThread {
            GlobalContext.get().get<Navigator>().navigate(
                NavigatorDestination.ProductListDestination(Category("hot-drinks", "Hot Drinks", null, emptyList()), listOf(CategorySection("coffee"))),
            )
        }
        waitFor("Flat White")
        compose.onNodeWithText("£3.35").assertExists()
        compose.onNodeWithText("Flat White").performClick()
        waitFor("Two ristretto shots with steamed milk.")
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun backEnd() {
            BackendStub.start()
        }
    }
}
