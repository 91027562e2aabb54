package account.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.valranor.android.MainActivity
import com.valranor.android.start.Start
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** MainActivity started as the launcher starts it; reads and taps what is on screen as a user does. */
class AppScreen {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    val scenario: ActivityScenario<MainActivity> =
        ActivityScenario.launch(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)

    init { settle() }

    fun settle() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    fun texts(): List<String> {
        var texts = emptyList<String>()
        scenario.onActivity { texts = Start.texts(it.window.decorView) }
        return texts
    }

    /** Waits up to five seconds for [text] on screen. */
    fun shows(text: String): Boolean {
        repeat(50) {
            if (text in texts()) return true
            Thread.sleep(100)
            settle()
        }
        return false
    }

    /** Taps the clickable element that shows [text]. */
    fun tap(text: String) {
        var done = false
        scenario.onActivity { activity -> done = roots(activity.window.decorView).any { tap(it.semanticsOwner.unmergedRootSemanticsNode, text) } }
        check(done) { "nothing to tap shows \"$text\" in ${texts()}" }
        settle()
    }

    private fun roots(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun tap(node: SemanticsNode, text: String): Boolean {
        if (node.children.any { tap(it, text) }) return true
        val click = node.config.getOrNull(SemanticsActions.OnClick) ?: return false
        if (text !in textsOf(node)) return false
        click.action?.invoke()
        return true
    }

    private fun textsOf(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { textsOf(it) }
}
