package app.perks

import account.ui.AppScreen
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import app.navigation.Navigator
import app.navigation2.NavigateSimple
import app.navigation3.NavigationDispatcher
import com.valranor.android.AndroidHostRunner
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import kotlin.math.roundToInt
import account.ui.AppScreenTest
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Jobs 43, 34 and 44 from the start: home's stars open the perks, a perk's eligible items link its category's products, the past perks link the kept past perks. */
// Native graphics: a tap inside a text needs real text measures.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(AndroidHostRunner::class)
class PerksScreenTest : AppScreenTest() {

    /**
     * This reads T from the global Koin container that the signed-in screen started.
     */
    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    @Test
    fun homesStarsOpenThePerksAndAPerkItsEligibleItems() {
        // sam's 18 seed stars made one perk (the hot drinks campaign) and left 8; in the US a perk
        // links to its eligible items (the market has click & collect)
        screen = AppScreen()
        screen.signIn("sam@example.com", "coffee-lover-2")
        assertTrue(screen.shows("8 stars"))
        screen.tap("8 stars")

        assertTrue(screen.shows("Hot drinks"))
        // The failure message lists every text on screen.
        assertTrue(screen.texts().toString(), screen.texts().any { it.startsWith("Expires ") })
        // The link is only part of a longer text, so tapping the whole text's node would not hit
        // it.
        tapSpan("See eligible items")
        assertTrue(screen.shows("Flat White"))
        // A cold drink is another perk's.
        assertTrue("Iced Latte" !in screen.texts())
    }

    @Test
    fun aCustomerWithoutPerksIsToldSoAndOpensThePastPerks() {
        screen = AppScreen()
        screen.signIn()
        // home's stars open the perks
        screen.tap("3 stars")

        // alex's 3 stars, no perks yet, and the past perks link shown (UK)
        assertTrue(screen.shows("Your first perk is waiting for you."))
        // The cast below fails if the last navigation was not a plain one, or if the navigator is
        // not a NavigationDispatcher.
        screen.tap("Redeemed and expired perks")
        // job 44: the past perks the perks screen kept (none redeemed or expired yet)
        assertEquals(NavigatorDestination.PastRewardsDestination, ((koin<Navigator>() as NavigationDispatcher).store.value as NavigateSimple).destination)
        assertTrue(screen.shows("You have no redeemed or expired perks yet."))
    }

    /**
     * At 360 by 240 dp the past perks link starts below the fold, as the test's own comment says.
     */
    @Test
    @Config(qualifiers = "w360dp-h240dp")
    fun onAShortScreenTheCustomerScrollsDownToThePastPerks() {
        screen = AppScreen()
        screen.signIn()
        screen.tap("3 stars")
        assertTrue(screen.shows("Your first perk is waiting for you."))

        // the link is below the screen's fold: the customer swipes up until it shows, then touches it
        repeat(5) { if (onScreen("Redeemed and expired perks") == null) swipeUp() }
        // This fails with a message if five swipes did not bring the link whole onto the screen.
        touch("Redeemed and expired perks")
        assertTrue(screen.shows("You have no redeemed or expired perks yet."))
    }

    /** Drags a finger up the screen, from three quarters of its height to a quarter. */
    private fun swipeUp() {
        screen.scenario.onActivity { activity ->
            val view = roots(activity.window.decorView).first() as View
            // For example, on a view 1000 px tall the finger moves from y 750 to y 250 at half the
            // width.
            val (x, from, to) = Triple(view.width / 2f, view.height * 0.75f, view.height * 0.25f)
            val start = SystemClock.uptimeMillis()
            // There are eleven events: a down at step 0, nine moves, and an up at step 10. They
            // are 20 ms apart, so the drag lasts 200 ms and each step covers a tenth of the
            // distance.
            for (step in 0..10) {
                val action = when (step) { 0 -> MotionEvent.ACTION_DOWN; 10 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
                // Every event keeps `start` as its down time while its event time advances, as a
                // real gesture's events do.
                val event = MotionEvent.obtain(start, start + step * 20L, action, x, from + (to - from) * step / 10, 0)
                view.dispatchTouchEvent(event)
                event.recycle()
            }
        }
        screen.settle()
    }

    /** The root and the box of the first text that reads [text] where it shows whole on screen, or null while it is off screen or cut off. */
    private fun onScreen(text: String): Pair<View, Rect>? {
        var found: Pair<View, Rect>? = null
        screen.scenario.onActivity { activity ->
            val (root, node) = roots(activity.window.decorView).firstNotNullOf { root -> find(root.semanticsOwner.unmergedRootSemanticsNode, text)?.let { root to it } }
            val box = node.boundsInRoot
            // boundsInRoot is clipped by ancestors, so a row half under the fold has a shorter box
            // than its laid-out height. For example, a 48 px row shows a 24 px box and counts as
            // not whole.
            if (!box.isEmpty && box.height.roundToInt() == node.size.height) found = root as View to box
        }
        return found
    }

    /** Touches, as a finger does, the middle of [text], which shows whole on screen. */
    private fun touch(text: String) {
        val (view, bounds) = checkNotNull(onScreen(text)) { "\"$text\" does not show whole on screen" }
        screen.touch(view, bounds.center.x, bounds.center.y)
    }

    /** Taps, as a finger does, the part of a text that reads [span] (a link inside a longer text). */
    private fun tapSpan(span: String) {
        // as a finger does, the perks list is scrolled until the span shows
        screen.scenario.onActivity { activity ->
            val node = roots(activity.window.decorView).firstNotNullOf { find(it.semanticsOwner.unmergedRootSemanticsNode, span) }
            // This walks up to the nearest scrollable ancestor and scrolls it by the span's offset
            // from that ancestor's top. When there is no scrollable ancestor, nothing scrolls.
            generateSequence(node) { it.parent }.firstOrNull { SemanticsActions.ScrollBy in it.config }?.let { scroll ->
                scroll.config[SemanticsActions.ScrollBy].action?.invoke(0f, node.positionInRoot.y - scroll.positionInRoot.y)
            }
        }
        screen.settle()
        // The node is looked up again after settling, because positions read before the scroll are
        // stale.
        screen.scenario.onActivity { activity ->
            val (root, node) = roots(activity.window.decorView).firstNotNullOf { root ->
                find(root.semanticsOwner.unmergedRootSemanticsNode, span)?.let { root to it }
            }
            // Offsets in the layout index this text, so the span's start is taken from it.
            val text = node.config[SemanticsProperties.Text].first { span in it.text }.text
            val layouts = mutableListOf<TextLayoutResult>()
            node.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
            // a point whose character falls inside the span (a finger hits no exact character)
            val layout = layouts.first()
            val start = text.indexOf(span)
            // This scans each line's vertical middle in half-pixel steps. It accepts only offsets
            // strictly after the span's first character, because the nearest offset at that
            // character's left edge can still belong to the character before it. For example, a
            // span at 10 with length 18 accepts offsets 11 to 27.
            val (x, y) = (0 until layout.lineCount).asSequence().flatMap { line ->
                val y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2
                generateSequence(0f) { it + 0.5f }.takeWhile { it < layout.size.width }.map { Offset(it, y) }
            }.first { layout.getOffsetForPosition(it) in start + 1 until start + span.length }
            val view = root as View
            val time = SystemClock.uptimeMillis()
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                // Layout positions are relative to the text node, so the node's position in the
                // root is added. Down and up share one time, giving a tap with no movement.
                val event = MotionEvent.obtain(time, time, action, node.positionInRoot.x + x, node.positionInRoot.y + y, 0)
                view.dispatchTouchEvent(event)
                event.recycle()
            }
        }
        screen.settle()
    }

    private fun roots(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * This is a depth-first search: the node itself wins if any of its texts contains the text,
     * otherwise the first match among its children in order.
     */
    private fun find(node: SemanticsNode, text: String): SemanticsNode? =
        node.takeIf { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { text in it.text } }
            ?: node.children.firstNotNullOfOrNull { find(it, text) }
}
