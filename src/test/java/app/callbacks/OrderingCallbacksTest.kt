package app.callbacks

import account.ui.AppScreenTest
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.view.View
import android.view.ViewGroup
import kotlinx.coroutines.flow.firstOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import stubs.backend.backendNewestBag

/**
 * The callbacks the ordering screens hand on: a product's toppers and extras on its details (job 31),
 * chosen and sent with it to the bag.
 */
class OrderingCallbacksTest : AppScreenTest() {

    /**
     * The next test starts with no market in either store.
     */
    @After
    fun noMarketStored() {
        // Sam's sign-in stores the US market; the next test starts as a fresh install, with none stored.
        GlobalContext.getOrNull()?.get<session.LocaleSource>()?.let { locales ->
            listOf(locales.primaryStore, locales.secondaryStore).forEach { it.clear() }
            // The wait is bounded: it polls every 20 ms for at most three seconds, and after that
            // the test ends without failing even if a market is still read.
            val deadline = System.currentTimeMillis() + 3_000
            while (kotlinx.coroutines.runBlocking { locales.primaryStore.marketLocale.firstOrNull() } != null && System.currentTimeMillis() < deadline) Thread.sleep(20)
        }
    }

    @Test
    fun chosenToppersAndExtrasChangeThePriceAndGoIntoTheBagWithTheProduct() {
        orderAt("Broadway", "Hot Drinks")
        screen.tap("Hot Chocolate")
        assertTrue(screen.shows("Extras"))
        // The first topper comes chosen: 4.95 + 0.60.
        assertTrue(screen.shows("US$5.55"))
        assertTrue(described("Selected. Whipped Cream."))
        // Whipped cream is vegetarian, not vegan.
        assertTrue(described("Selected. Whipped Cream. Vegetarian."))

        // This fails with NoSuchElementException when no clickable element's description starts
        // with this prefix, for example when oat milk is already selected.
        tap { descriptions(it).any { text -> text.startsWith("Unselected. Oat Milk.") } }
        assertTrue(described("Selected. Oat Milk."))
        // Extra Shot allows three, so it has a stepper.
        repeat(2) { tap { it.config.getOrNull(SemanticsProperties.TestTag) == "multiple_plus" } }
        screen.tap("No toppers")
        // No topper, free oat milk, two extra shots: 4.95 + 2 x 0.75.
        assertTrue(screen.shows("US$6.45"))

        screen.tap("Add to bag")
        assertTrue(screen.gone("Add to bag"))
        // The back end's bag holds the product with the extras chosen.
        assertEquals(mapOf("100004" to setOf("900002" to 1, "900001" to 2)), backendNewestBag().third)
    }

    /** Whether an element's spoken description starts with [prefix]. */
    private fun described(prefix: String): Boolean {
        // This polls up to 100 times, 100 ms apart with a settle after each, so it returns false
        // after roughly ten seconds or more.
        repeat(100) {
            if (nodes().any { node -> descriptions(node).any { it.startsWith(prefix) } }) return true
            Thread.sleep(100)
            screen.settle()
        }
        return false
    }

    /** Taps the clickable element that [matches]. */
    private fun tap(matches: (SemanticsNode) -> Boolean) {
        // Only elements with a click action count, and the first match in tree order wins.
        val node = nodes().first { node -> node.config.getOrNull(SemanticsActions.OnClick) != null && matches(node) }
        // The click runs on the main thread through the activity.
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
            // This walks the unmerged tree so that each child's own descriptions stay separate
            // from its clickable parent's.
            fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { walk(it) }
            // Every Compose root under the decor view is collected. The list is assigned inside
            // the callback and read after it returns.
            all = roots(activity.window.decorView).flatMap { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        }
        return all
    }
}
