/*
 * Signs in through the hosted login page as a customer whose number still needs a texted code,
 * then drives AppScreen's code screen. It covers a right code, a short code, a wrong code, an
 * expired code with a resend, and the change-number link. The code to type is read from
 * BackendStub's record of texts to the customer's number. signedInEmail waits for stored
 * credentials before asking the remote source for the email. The page's form is global on
 * HostedLoginStandIn, so each test replaces it and restorePage puts the saved one back.
 */
package signup

import account.ui.AppScreen
import account.ui.AppScreenTest
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.account.AccountRepository
import com.auth0.android.provider.HostedLoginStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import stubs.backend.BackendStub

/**
 * Job 10: a customer whose number is not verified yet (riley@example.com in the stand-in's seed)
 * signs in from onboarding; the back end texts a code and the code screen opens; the right code
 * completes the sign-in. Silent network authentication is off (its flag's default).
 */
class CodeSignInTest : AppScreenTest() {
    /**
     * Read when the test instance is built, before the test replaces the form, so restorePage can
     * put the earlier form back.
     */
    private val page = HostedLoginStandIn.form
    private val phone = "+447700900789"

    @After
    fun restorePage() {
        HostedLoginStandIn.form = page
    }

    private fun signInAsRiley() {
        // The form must be in place before the tap, because the login reads it when Sign in is
        // pressed.
        HostedLoginStandIn.form = mapOf("emailId" to "riley@example.com", "password" to "coffee-lover-6")
        screen = AppScreen()
        screen.tap("Sign in")
        assertTrue(screen.shows("Enter your code"))
    }

    private fun signedInEmail(): String? {
        val session = GlobalContext.get().get<AccountRepository>()
        // Settles the screen for up to 20 seconds until the repository holds credentials; on
        // timeout the email is still read, so a failed sign-in shows up in the caller's assertion.
        val deadline = System.currentTimeMillis() + 20_000
        while (session.getUserCredentials() == null && System.currentTimeMillis() < deadline) screen.settle()
        return runBlocking { session.remoteSource.getUserEmail() }
    }

    /** Scrolls [text] into view and touches its middle (a link in a text has no click action to call). */
    private fun press(text: String) {
        assertTrue(screen.shows(text))
        screen.scenario.onActivity { activity ->
            val root = (composeView(activity.window.decorView) as RootForTest).semanticsOwner.unmergedRootSemanticsNode
            // Walks up from the text's node to the first ancestor that can scroll and scrolls it
            // by the vertical gap between them. For example, with the text at y 800 and the
            // scroller at y 100 it scrolls by 700. A text with no scrolling ancestor makes first
            // throw.
            val scroll = generateSequence(nodeWith(root, text)) { it.parent }.first { SemanticsActions.ScrollBy in it.config }
            scroll.config[SemanticsActions.ScrollBy].action?.invoke(0f, nodeWith(root, text)!!.positionInRoot.y - scroll.positionInRoot.y)
        }
        // Settling between the scroll and the touch lets the layout move before the node's bounds
        // are read again.
        screen.settle()
        screen.scenario.onActivity { activity ->
            val view = composeView(activity.window.decorView)!!
            // The node is looked up afresh because the scroll has moved it.
            val node = nodeWith((view as RootForTest).semanticsOwner.unmergedRootSemanticsNode, text)!!
            val at = node.boundsInRoot.center
            val time = SystemClock.uptimeMillis()
            // A down and an up with the same time at the centre of the node's bounds give a touch
            // with no movement or delay.
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at.x, at.y, 0))
            }
        }
        screen.settle()
    }

    /**
     * Depth-first search of the view tree for the first view that is a RootForTest; returns null
     * when none is found.
     */
    private fun composeView(view: View): View? =
        if (view is RootForTest) view else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeView(group.getChildAt(it)) } }

    /**
     * Depth-first search for the first node whose Text property has an entry exactly equal to
     * text; a node without that property counts as having no text.
     */
    private fun nodeWith(node: SemanticsNode, text: String): SemanticsNode? =
        if (node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }) node
        else node.children.firstNotNullOfOrNull { nodeWith(it, text) }

    @Test
    fun theTextedCodeCompletesTheSignIn() {
        signInAsRiley()
        screen.type("Enter the six-digit code", BackendStub.lastSmsCode(phone))
        screen.tap("Verify")
        assertEquals("riley@example.com", signedInEmail())
        assertTrue(screen.gone("Enter your code"))
    }

    @Test
    fun aWrongCodeIsRefusedAndARunOutCodeNeedsANewOne() {
        signInAsRiley()
        val sent = BackendStub.lastSmsCode(phone)
        // Five of the six digits must bring the length message, not the wrong-code one.
        screen.type("Enter the six-digit code", sent.take(5))
        screen.tap("Verify")
        assertTrue(screen.shows("The code has six digits."))

        // Picks any code other than the one sent: 000000, or 111111 when 000000 was the sent code.
        screen.type("Enter the six-digit code", if (sent == "000000") "111111" else "000000")
        screen.tap("Verify")
        assertTrue(screen.shows("That code isn't right. Check the text we sent and try again."))

        // Once the codes expire, even the code that was sent is refused as run out.
        BackendStub.expireSmsCodes()
        screen.type("Enter the six-digit code", sent)
        screen.tap("Verify")
        assertTrue(screen.shows("That code has run out. Ask for a new one."))

        press("Didn't get a code? Send a new code")
        assertTrue(screen.shows("Code sent"))
        val renewed = BackendStub.lastSmsCode(phone)
        // The resend must have texted a new code, which is then typed and must complete the
        // sign-in.
        assertNotEquals(null, renewed)
        screen.type("Enter the six-digit code", renewed)
        screen.tap("Verify")
        assertEquals("riley@example.com", signedInEmail())
    }

    @Test
    fun notTheirNumberLeadsToTheMobileNumberUpdate() {
        signInAsRiley()
        press("Not your number? Change your number")
        assertTrue(screen.shows("Update your mobile number"))
    }
}
