package app.menu

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithTag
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
        stopKoin()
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
    fun theOrderTabListsTheMarketsShopsAndATappedShopOffersToOrderThere() {
        show(NavigatorDestination.SelectShopDestination, Market.USA)

        waitFor("Broadway")
        compose.onNodeWithText("Dupont Circle").assertExists()
        // Shops of other markets are not listed.
        compose.onNodeWithText("Strand").assertDoesNotExist()
        compose.onNodeWithTag("shop_list_item_order_here").assertDoesNotExist()
        compose.onNodeWithText("Broadway").performClick()
        compose.waitUntil(5_000) { compose.onAllNodes(hasTestTag("shop_list_item_order_here")).fetchSemanticsNodes().size == 1 }
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun backEnd() {
            BackendStub.start()
        }
    }
}
