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
 * Jobs 29 to 32, menu flavour: the menu tab's destination in the app's menu graph, on networkModule
 * and the back-end stand-in; the view models' navigations reach the NavHost as PermissionGate
 * passes them on.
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
                GlobalContext.get().get<LocaleSource>().primaryStore.setMarket(Market.UNITED_KINGDOM)
                base.evaluate()
            }
        }
    }).around(compose)

    @After
    fun stop() {
        stopKoin()
    }

    private fun showMenu() {
        val koin = GlobalContext.get()
        val navigator = koin.get<Navigator>()
        compose.setContent {
            val navController = rememberNavController()
            AppTheme {
                NavHost(navController, startDestination = NavigatorDestination.MenuScreenDestination) {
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
        runBlocking { GlobalContext.get().get<auth.AuthRepository>().signIn(compose.activity, "email", "alex@example.com") }
        showMenu()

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

    companion object {
        @BeforeClass
        @JvmStatic
        fun backEnd() {
            BackendStub.start()
        }
    }
}
