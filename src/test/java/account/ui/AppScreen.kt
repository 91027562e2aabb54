package account.ui

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.account.AccountRepository
import com.auth0.android.provider.HostedLoginStandIn
import org.koin.core.context.GlobalContext
import com.valranor.android.MainActivity
import com.valranor.android.start.Start
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import com.valranor.android.AndroidHostRunner
import org.junit.After
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import stubs.backend.BackendStub

/**
 * MainActivity started as the launcher starts it, signed out unless [signedOut] is false (the
 * stored session outlives a test in this JVM); reads and taps what is on screen as a user does.
 */
class AppScreen(signedOut: Boolean = true) {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    init {
        // Init blocks and property initializers run in order, so the session is cleared before the
        // activity below starts. Placed later, the splash would read the old session.
        if (signedOut) signOut()
    }

    /**
     * This uses the launcher intent, so the app starts as a user starts it. The !! throws if the
     * package has no launcher activity.
     */
    val scenario: ActivityScenario<MainActivity> =
        ActivityScenario.launch(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)

    /**
     * This must come after scenario is set, because settle uses it.
     */
    init { settle() }

    /**
     * Signs in as a customer does: onboarding's Sign in, then the hosted sign-in page, whose form
     * ([HostedLoginStandIn.form]) is what the customer types; waits until onboarding has left.
     */
    fun signIn(email: String = "alex@example.com", password: String = "coffee-lover-1") {
        HostedLoginStandIn.form = mapOf("emailId" to email, "password" to password)
        tap("Sign in")
        // A sign-in that never leaves onboarding fails here and lists what the screen shows.
        check(gone("Create an account")) { "still on onboarding after signing in: ${texts()}" }
    }

    /** Drops the stored session (the disk copy is dropped in the background). */
    fun signOut() {
        val session = GlobalContext.get().get<AccountRepository>()
        // Both sources are cleared. The disk clear finishes in the background, so the loop below
        // polls for it.
        session.remoteSource.clear()
        session.localSource.clear()
        val deadline = System.currentTimeMillis() + 3_000
        // This polls every 20 ms for up to three seconds. On timeout it returns quietly and the
        // launch goes ahead.
        while (session.getUserCredentials() != null && System.currentTimeMillis() < deadline) Thread.sleep(20)
    }

    /**
     * Lets the main looper run, then lays out what changed, as the Compose test rule's waitForIdle
     * does: Robolectric keeps the window hidden from the app (ViewRootImpl.mAppVisible false), so
     * no draw pass runs, and Compose lays out a change only on a draw pass (a lazy list would
     * compose no items).
     */
    /** Touches [view] at ([x], [y]) as a finger does: down, then up. */
    fun touch(view: View, x: Float, y: Float) {
        scenario.onActivity {
            val time = SystemClock.uptimeMillis()
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                // Down and up share one time and point, so the view sees a tap, not a drag. Each
                // event is recycled after dispatch.
                val event = MotionEvent.obtain(time, time, action, x, y, 0)
                view.dispatchTouchEvent(event)
                event.recycle()
            }
        }
        settle()
    }

    @OptIn(ExperimentalComposeUiApi::class)
    fun settle() = repeat(10) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        scenario.onActivity { activity -> roots(activity.window.decorView).forEach { it.measureAndLayoutForTest() } }
    }

    fun texts(): List<String> {
        var texts = emptyList<String>()
        scenario.onActivity { texts = Start.texts(it.window.decorView) }
        return texts
    }

    /** Waits up to twenty seconds for [text] on screen (a cold start under load is slow). */
    fun shows(text: String): Boolean {
        // This polls 200 times at 100 ms. On failure it prints the visible texts to stderr so the
        // log shows what was there.
        repeat(200) {
            if (text in texts()) return true
            Thread.sleep(100)
            settle()
        }
        System.err.println("AppScreen: \"$text\" not among ${texts()}")
        return false
    }

    /** Waits up to twenty seconds for [text] to leave the screen. */
    fun gone(text: String): Boolean {
        repeat(200) {
            if (text !in texts()) return true
            Thread.sleep(100)
            settle()
        }
        return false
    }

    /** Taps the clickable element that shows [text], once it shows. */
    fun tap(text: String) {
        // The result is ignored. The check below fails the test if nothing can be tapped.
        shows(text)
        var done = false
        // any() stops at the first root where a tap happens, so only one element is tapped.
        scenario.onActivity { activity -> done = roots(activity.window.decorView).any { tap(it.semanticsOwner.unmergedRootSemanticsNode, text) } }
        check(done) { "nothing to tap shows \"$text\" in ${texts()}" }
        settle()
    }

    /** Taps the clickable element tagged [tag] (for rows whose text is hidden from accessibility). */
    fun tapTag(tag: String) {
        var done = false
        repeat(200) {
            // Once done, later rounds do nothing, so the loop ends after about twenty seconds at
            // most.
            if (!done) scenario.onActivity { activity -> done = roots(activity.window.decorView).any { tapTag(it.semanticsOwner.unmergedRootSemanticsNode, tag) } }
            if (!done) { Thread.sleep(100); settle() }
        }
        check(done) { "nothing tagged \"$tag\" to tap in ${texts()}" }
        settle()
    }

    private fun tapTag(node: SemanticsNode, tag: String): Boolean {
        val click = node.config.getOrNull(SemanticsActions.OnClick)
        // A node with the tag whose action is null counts as not tapped, and its children are not
        // searched.
        if (click != null && node.config.getOrNull(SemanticsProperties.TestTag) == tag) return click.action?.invoke() != null
        return node.children.any { tapTag(it, tag) }
    }

    /** Whether an element tagged [tag] is on screen now. */
    fun hasTag(tag: String): Boolean {
        var found = false
        scenario.onActivity { activity -> found = roots(activity.window.decorView).any { tagged(it.semanticsOwner.unmergedRootSemanticsNode, tag) } }
        return found
    }

    /**
     * This matches any composed node with the tag, whatever its bounds, and does not wait.
     */
    private fun tagged(node: SemanticsNode, tag: String): Boolean =
        node.config.getOrNull(SemanticsProperties.TestTag) == tag || node.children.any { tagged(it, tag) }

    /** Whether the toggle tagged [tag] (a switch row) is on, once it shows. */
    fun isOn(tag: String): Boolean {
        var state: androidx.compose.ui.state.ToggleableState? = null
        repeat(200) {
            if (state == null) scenario.onActivity { activity -> state = roots(activity.window.decorView).firstNotNullOfOrNull { toggle(it.semanticsOwner.unmergedRootSemanticsNode, tag) } }
            if (state == null) { Thread.sleep(100); settle() }
        }
        // Throws after about twenty seconds without a toggle. Off and Indeterminate both return
        // false.
        return checkNotNull(state) { "no toggle tagged \"$tag\" in ${texts()}" } == androidx.compose.ui.state.ToggleableState.On
    }

    private fun toggle(node: SemanticsNode, tag: String): androidx.compose.ui.state.ToggleableState? =
        if (node.config.getOrNull(SemanticsProperties.TestTag) == tag) node.config.getOrNull(SemanticsProperties.ToggleableState)
        else node.children.firstNotNullOfOrNull { toggle(it, tag) }

    /** Types [value] into the text field that shows [label] (the only field on screen if none shows it). */
    fun type(label: String, value: String) {
        shows(label)
        scenario.onActivity { activity ->
            val fields = roots(activity.window.decorView).flatMap { fields(it.semanticsOwner.unmergedRootSemanticsNode) }
            // A field matches when the label is among its own or its children's texts. Otherwise
            // single() throws unless exactly one field exists.
            val field = fields.firstOrNull { label in textsOf(it) } ?: fields.single()
            field.config[SemanticsActions.SetText].action?.invoke(androidx.compose.ui.text.AnnotatedString(value))
        }
        settle()
    }

    private fun fields(node: SemanticsNode): List<SemanticsNode> =
        (if (node.config.getOrNull(SemanticsActions.SetText) != null) listOf(node) else emptyList()) + node.children.flatMap { fields(it) }

    /**
     * A RootForTest's own children are not searched further.
     */
    fun roots(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun tap(node: SemanticsNode, text: String): Boolean {
        // Children are tried first, so the innermost clickable node showing the text is tapped,
        // not an enclosing row.
        if (node.children.any { tap(it, text) }) return true
        val click = node.config.getOrNull(SemanticsActions.OnClick) ?: return false
        // textsOf includes descendants, so a clickable node matches text shown by any child.
        if (text !in textsOf(node)) return false
        // A null action still counts as a tap.
        click.action?.invoke()
        return true
    }

    private fun textsOf(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { textsOf(it) }
}

/** A test of the running app on the back-end stand-in: after each test its screen closes, the stand-in resets and Koin stops. */
@RunWith(AndroidHostRunner::class)
abstract class AppScreenTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backEnd() {
            BackendStub.start()
        }
    }

    protected lateinit var screen: AppScreen

    /**
     * Sam (click & collect orders are taken in the USA only) signed in by onboarding's Sign in
     * (unless [signIn] is false: signed in already, on Home) orders at [shop] from Home (the
     * back-end card without a page of its own opens the click & collect page, whose "Start your
     * order" opens the shop choice; the content service's native cards are off) at its first
     * collection slot (whatever its day), and opens the category [category] of its categories.
     */
    protected fun orderAt(shop: String, category: String?, signIn: Boolean = true) {
        if (signIn) {
            // The splash loads the flags.
            BackendStub.setFlag("ENABLE_NATIVE_CONTENTFUL_CARDS", false)
            screen = AppScreen()
            screen.signIn("sam@example.com", "coffee-lover-2")
        }
        screen.tap("Your coffee subscription")
        screen.tap("Start your order")
        // A tapped shop opens with "Select shop"; a reload of the list closes it again, and the
        // customer taps it once more.
        repeat(100) { if ("Select shop" !in screen.texts()) screen.tap(shop) }
        screen.tap("Select shop")
        // Matches a whole text such as "First available: 9:30AM" or "First available: 12:05PM".
        val firstSlot = Regex("First available: \\d{1,2}:\\d\\d[AP]M")
        var first: String? = null
        repeat(200) { if (first == null) { first = screen.texts().firstOrNull { firstSlot.matches(it) }; Thread.sleep(100); screen.settle() } }
        screen.tap(first ?: error("no collection slot in ${screen.texts()}"))
        screen.tap("Confirm pick-up time")
        category?.let { screen.tap(it) }
    }

    /** Pays by card in the drop-in the screen started: the app's drop-in service's answer for [pence], handed back. */
    protected fun payByCardInTheDropIn(pence: Int): String {
        var dropIn: android.content.Intent? = null
        repeat(200) {
            if (dropIn == null) {
                // (a shop choice before it started the location permission request for a result)
                screen.scenario.onActivity { dropIn = shadowOf(it).nextStartedActivityForResult?.intent?.takeIf { intent -> intent.component?.className == com.adyen.checkout.dropin.ui.DropInActivity::class.java.name } }
                Thread.sleep(50)
                screen.settle()
            }
        }
        checkNotNull(dropIn) { "the drop-in was not started: ${screen.texts()}" }
        // The amount value is in minor units: 450 pence is 4.50 GBP.
        val card = org.json.JSONObject("""{"paymentMethod":{"type":"scheme","encryptedCardNumber":"test_4111111111111111"},"amount":{"currency":"GBP","value":$pence}}""")
        var answer: com.adyen.checkout.dropin.service.DropInServiceResult? = null
        val controller = org.robolectric.Robolectric.buildService(com.valranor.android.payment.adyenservice.PaymentDropInService::class.java).create()
        // The call runs on another thread so this thread can keep settling the main looper until
        // it ends.
        val call = kotlin.concurrent.thread { answer = controller.get().makePaymentsCall(card) }
        while (call.isAlive) { screen.settle(); call.join(10) }
        controller.destroy()
        // Any answer other than Finished throws ClassCastException here.
        val result = (answer as com.adyen.checkout.dropin.service.DropInServiceResult.Finished).result
        // The result goes back to the screen as the "payment_result" extra with RESULT_OK.
        screen.scenario.onActivity { shadowOf(it).receiveResult(dropIn, android.app.Activity.RESULT_OK, android.content.Intent().putExtra("payment_result", result)) }
        screen.settle()
        return result
    }

    @After
    fun tearDown() {
        // a live activity would keep the next test's Compose from going idle
        if (::screen.isInitialized) screen.scenario.close()
        BackendStub.reset()
        stopKoin()
        // what the closing app still wrote (the stored subscription, the market's locale) does not reach the next test
        com.valranor.android.HostState.clearStores()
    }
}
