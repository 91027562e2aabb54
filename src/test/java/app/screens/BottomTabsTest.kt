/*
 * Renders the bottom bar alone, under a NavHost with one destination, and drives it through the
 * compose test rule. The test checks which tabs show and that pressing a tab is recorded by the
 * NavigationDispatcher passed into the bar.
 */
package app.screens

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.robolectric.Shadows.shadowOf
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.navigation2.NavigateWithCallback
import app.navigation3.NavigationDispatcher
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BottomTabsTest {

    private val compose = createComposeRule()

    // The compose rule hosts its content in a ComponentActivity, which the app's manifest doesn't
    // declare: it is registered first.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        // RuleChain runs the outer rule's before() ahead of the compose rule, so the activity is
        // registered before the compose rule launches it. If the order were reversed, the launch
        // would come first.
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }).around(compose)

    @Test
    fun aTabOpensItsDestinationAndTheOrderTabWaitsForClickAndCollect() {
        // Built directly, not taken from Koin. Its store keeps the last navigation request, which
        // the assertion below reads.
        val navigator = NavigationDispatcher()
        compose.setContent {
            val navController = rememberNavController()
            Column {
                // The bar needs a controller with a graph, and one empty home destination is
                // enough.
                NavHost(navController, startDestination = NavigatorDestination.HomeScreenDestination) {
                    composable<NavigatorDestination.HomeScreenDestination> {}
                }
                // With these arguments the bar shows no Order tab, as the first assertion checks.
                // No click callback is passed.
                BottomBar(navigator, navController, null, bottomTabs, firstItemEnabled = false, secondItemEnabled = null, showBadge = false, onItemClick = null)
            }
        }
        compose.onNodeWithText("Order").assertDoesNotExist()
        compose.onNodeWithText("Wallet").performClick()
        // Pressing the Wallet tab reaches the dispatcher as a NavigateWithCallback that carries
        // the wallet destination.
        assertEquals(NavigatorDestination.WalletScreenDestination, (navigator.store.value as NavigateWithCallback).destination)
    }
}
