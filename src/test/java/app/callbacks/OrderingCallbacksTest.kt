package app.callbacks

import account.ui.AppScreen
import account.ui.AppScreenTest
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.view.View
import android.view.ViewGroup
import app.bag4.BagDataSource
import app.bag4.BagFetcher
import app.bag4.BagLoader
import app.bag4.Success
import app.error.ApiSuccess
import app.navigation.Navigator
import app.shop.repository.ShopRepository
import app.shops.BusyFlag
import stubs.backend.BackendStub
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext

/**
 * The callbacks the ordering screens hand on: a product's toppers and extras on its details (job 31),
 * chosen and sent with it to the bag; a busy shop's message on the product list (job 30) and details.
 */
class OrderingCallbacksTest : AppScreenTest() {

    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    /** Signs [email] in through onboarding's Sign in and makes a bag at [shopId] for its first collection slot. */
    private fun bagAt(email: String, password: String, shopId: String) = runBlocking {
        screen = AppScreen()
        screen.signIn(email, password)
        // Home's tabs: the splash has routed (a screen opened before that would be replaced).
        assertTrue(screen.shows("Menu"))
        val created = (koin<BagLoader>().loadBag(shopId) as Success).orderBag
        val slot = (koin<ShopRepository>().fetchShopsInMarket(shopId) as ApiSuccess).data.first()
        (koin<BagFetcher>().fetchBag(created.bagId, slot) as ApiSuccess).data
    }

    @Test
    fun chosenToppersAndExtrasChangeThePriceAndGoIntoTheBagWithTheProduct() {
        bagAt("alex@example.com", "coffee-lover-1", "shop-uk-001")
        screen.scenario.onActivity { koin<Navigator>().navigate(NavigatorDestination.ProductDetailsScreenDestination("100004")) }
        assertTrue(screen.shows("Extras"))
        // The first topper comes chosen: 3.55 + 0.40.
        assertTrue(screen.shows("£3.95"))
        assertTrue(described("Selected. Whipped Cream."))

        tap { descriptions(it).any { text -> text.startsWith("Unselected. Oat Milk.") } }
        assertTrue(described("Selected. Oat Milk."))
        // Extra Shot allows three, so it has a stepper.
        repeat(2) { tap { it.config.getOrNull(SemanticsProperties.TestTag) == "multiple_plus" } }
        screen.tap("No toppers")
        // No topper, free oat milk, two extra shots: 3.55 + 2 x 0.50.
        assertTrue(screen.shows("£4.55"))

        screen.tap("Add to bag")
        assertTrue(screen.gone("Add to bag"))
        val line = runBlocking { koin<BagDataSource>().load()!!.lineItems.single() }
        assertEquals("100004", line.sku)
        assertEquals(setOf("900002" to 1, "900001" to 2), line.subLineItems.map { it.sku to it.quantity }.toSet())
    }

    @Test
    fun aBusyShopsProductListShowsTheBusyShopMessageUntilItIsClosed() {
        // The flag is on before the app starts (the splash loads the flags).
        BackendStub.setFlag("MOBILE_ANDROID_BUSY_MODE", true)
        val bag = bagAt("sam@example.com", "coffee-lover-2", "shop-us-002")
        screen.scenario.onActivity { koin<Navigator>().navigate(NavigatorDestination.CategoriesScreenDestination(bag.bagId)) }
        // The categories' own message first.
        assertTrue(screen.shows("Busy shop"))
        screen.tap("✕")
        assertTrue(screen.gone("Busy shop"))
        screen.tap("Hot Drinks")
        assertTrue(screen.shows("Flat White"))
        assertTrue(screen.shows("Busy shop"))
        assertTrue(screen.shows("The shop is busy, pick-up may take longer."))
        screen.tap("✕")
        assertTrue(screen.gone("Busy shop"))
        // Closed, the busy flag the categories set is off.
        assertFalse(runBlocking { koin<BusyFlag>().isEnabled() })

        // A product's details show it too while the flag is on, and close it the same way.
        koin<BusyFlag>().setBusy(true)
        screen.tap("Flat White")
        assertTrue(screen.shows("Add to bag"))
        assertTrue(screen.shows("Busy shop"))
        screen.tap("✕")
        assertTrue(screen.gone("Busy shop"))
        assertFalse(runBlocking { koin<BusyFlag>().isEnabled() })
    }

    /** Whether an element's spoken description starts with [prefix]. */
    private fun described(prefix: String): Boolean {
        repeat(100) {
            if (nodes().any { node -> descriptions(node).any { it.startsWith(prefix) } }) return true
            Thread.sleep(100)
            screen.settle()
        }
        return false
    }

    /** Taps the clickable element that [matches]. */
    private fun tap(matches: (SemanticsNode) -> Boolean) {
        val node = nodes().first { node -> node.config.getOrNull(SemanticsActions.OnClick) != null && matches(node) }
        screen.scenario.onActivity { node.config[SemanticsActions.OnClick].action!!.invoke() }
        screen.settle()
    }

    private fun descriptions(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    private fun nodes(): List<SemanticsNode> {
        var all = emptyList<SemanticsNode>()
        screen.scenario.onActivity { activity ->
            fun roots(view: View): List<RootForTest> = when (view) {
                is RootForTest -> listOf(view)
                is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
                else -> emptyList()
            }
            fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { walk(it) }
            all = roots(activity.window.decorView).flatMap { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        }
        return all
    }
}
