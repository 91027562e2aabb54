package account.ui

import android.Manifest
import android.app.Application
import android.view.View
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.rewards4.DualRewardsStore
import com.auth0.android.provider.HostedLoginStandIn
import com.ketch.android.Ketch
import com.launchdarkly.sdk.android.LDClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubs.backend.BackendStub

/** Jobs 14, 15, 16, 17, 19, 21 and 24: the account tab of a customer signed in from onboarding (with its version row), personal details and logging out, privacy settings, notification preferences, account deletion and order history. */
class AccountScreenTest : AppScreenTest() {
    /**
     * This resolves from the global Koin context, so it only works while Koin runs. tearDown stops
     * it.
     */
    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    /** alex (or [email]) signs in from onboarding, then opens the account tab. */
    private fun accountTab(email: String = "alex@example.com", password: String = "coffee-lover-1") {
        // The default AppScreen clears any stored session before launch, so onboarding shows
        // first.
        screen = AppScreen()
        screen.signIn(email, password)
        screen.tap("Account")
    }

    @Test
    fun theAccountTabListsTheSectionsAndItsHelpLinksOpenTheWebView() {
        accountTab()
        assertTrue(screen.shows("Personal details"))
        // the rows the back end's flags turn on
        for (row in listOf("Order history", "Privacy settings", "Notification preferences", "Marketing preferences")) assertTrue(row, screen.shows(row))
        // the subscription section (HomeCardBuilder): no subscription, no banner card
        assertTrue(screen.shows("Your order"))
        assertTrue(screen.gone("Manage subscription"))
        assertTrue(screen.shows("Help"))
        // The version row, shown as name and then code in brackets.
        assertTrue(screen.shows("1.0.0 (1)"))

        screen.tap("FAQs")
        // "Close" only shows once the help page has opened.
        assertTrue(screen.shows("Close"))
    }

    @Test
    fun aNewAccountReachesTheTabOnceItsTextedCodeIsVerified() {
        // the hosted page's sign-up form; the new number is verified by a texted code
        HostedLoginStandIn.form = mapOf(
            "emailId" to "noor@example.com", "password" to "coffee-lover-7",
            "givenName" to "Noor", "familyName" to "Said", "phoneNumber" to "+447700900555",
        )
        screen = AppScreen()
        screen.tap("Create an account")
        assertTrue(screen.shows("Enter your code"))
        screen.type("Enter the six-digit code", BackendStub.lastSmsCode("+447700900555"))
        screen.tap("Verify")
        // Home opens once the back end has completed the sign-in
        assertTrue(screen.shows("Noor"))
        screen.tap("Account")
        assertTrue(screen.shows("Marketing preferences"))
        assertTrue(screen.shows("Your order"))
    }

    @Test
    fun orderHistoryOpensFromTheTab() {
        accountTab()
        screen.tap("Order history")
        assertTrue(screen.shows("No orders yet"))
    }

    @Test
    fun thePushBannerShowsWhileTheOptInFlagIsOnAndNoAnswerIsStored() {
        accountTab()
        // the flag off counts as notifications on
        assertTrue(screen.gone("Turn on notifications to hear about your orders."))
        // The flag is set in process and turned off again in finally, so a failed assert cannot
        // leave it on for later tests in this JVM.
        LDClient.get().setFlag("MOBILE_ANDROID_OPT_IN_PUSH_NOTIFICATION", true)
        try {
            assertTrue(screen.shows("Turn on notifications to hear about your orders."))
        } finally {
            LDClient.get().setFlag("MOBILE_ANDROID_OPT_IN_PUSH_NOTIFICATION", false)
        }
    }

    @Test
    fun personalDetailsShowTheProfileAndDeletingTheAccountEndsItAtTheBackEnd() {
        accountTab()
        screen.tap("Personal details")
        assertTrue(screen.shows("alex@example.com"))

        screen.tap("Delete account")
        assertTrue(screen.shows("Here is what happens:"))
        assertTrue(screen.shows("Keep my account"))
        screen.tap("Continue")
        assertTrue(screen.shows("Account deleted"))

        // Done signs out to onboarding, and the back end no longer signs the customer in
        screen.tap("Done")
        assertTrue(screen.shows("Create an account"))
        screen.tap("Sign in")
        assertTrue(screen.shows("We couldn't sign you in. Please try again."))
    }

    @Test
    fun keepMyAccountOpensTheConfirmationSheetOnScreen() {
        accountTab()
        screen.tap("Personal details")
        screen.tap("Delete account")
        screen.tap("Keep my account")
        // the hidden sheet's texts are composed too: it is open once they have a place on screen
        assertTrue(onScreen("Delete your account?"))
        // its button, touched where it shows, closes it again
        touch("Delete account")
        assertTrue(onScreen("Delete your account?", on = false))
    }

    @Test
    fun logOutAfterAStartWithAStoredSessionEndsOnOnboarding() {
        // The first launch signs in and closes, leaving a stored session that the next signedOut =
        // false launch starts from.
        AppScreen().apply { signIn("sam@example.com", "coffee-lover-2") }.scenario.close()
        // the app opened again: the stored session sends the splash home
        screen = AppScreen(signedOut = false)
        screen.tap("Account")
        screen.tap("Personal details")
        screen.tap("Log out")
        assertTrue(screen.shows("Create an account"))
        // so does the next start, and onboarding's Sign in works again
        screen.scenario.close()
        screen = AppScreen(signedOut = false)
        assertTrue(screen.shows("Create an account"))
        screen.signIn("sam@example.com", "coffee-lover-2")
        assertTrue(screen.shows("Sam"))
    }

    @Test
    fun aLiveSubscriptionShowsOnTheTabAndStopsTheDeletionLeadingToItsDetails() {
        // the sign-in stores the subscription (SignInUseCase), so the tab shows it at once
        accountTab("sam@example.com", "coffee-lover-2")
        assertTrue(screen.shows("Manage subscription"))
        // the row's status label (SubscriptionStatusLabel), not the status's class name
        assertTrue(screen.shows("Active"))
        assertTrue(screen.gone("ActiveStatus"))
        screen.tap("Personal details")
        screen.tap("Delete account")
        screen.tap("Continue")
        assertTrue(screen.shows("Active subscription"))
        screen.tap("Cancel subscription")
        assertTrue(screen.shows("Change plan"))
    }

    @Test
    fun turningNotificationsOnAsksThePermissionAndKeepsTheAnswer() {
        accountTab()
        // The permission is granted beforehand, so the app's request resolves as granted.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        screen.tap("Notification preferences")
        assertTrue(screen.shows("Notifications are off"))

        screen.tap("Turn on notifications")
        assertTrue(screen.shows("Notifications are on"))
        assertEquals("authorised", koin<DualRewardsStore>().getPushState())
    }

    @Test
    fun privacySettingsOpenTheConsentCentreAndSavingReportsTheChoice() {
        accountTab()
        screen.tap("Privacy settings")
        val centre = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(centre.isShowing)

        // allow analytics, then save: the consent service hears the choice
        shadowOf(centre).clickOnItem(1)
        centre.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        // Settling lets the save reach the consent service before the assertions read it.
        screen.settle()
        assertEquals(true, Ketch.consent.purposes?.get("analytics"))
        assertEquals(false, Ketch.consent.purposes?.get("behavioral_advertising"))
    }

    /** Where [text] shows, within its window (an empty box off screen); with [clickable], where it shows on a button. */
    private fun boundsOf(text: String, clickable: Boolean = false): Pair<View, Rect>? {
        var found: Pair<View, Rect>? = null
        // onActivity runs the block before returning, so found is set by the time it is read.
        screen.scenario.onActivity { activity ->
            found = screen.roots(activity.window.decorView).firstNotNullOfOrNull { root ->
                nodesWith(root.semanticsOwner.unmergedRootSemanticsNode, text)
                    .firstOrNull { !clickable || generateSequence(it) { node -> node.parent }.any { node -> SemanticsActions.OnClick in node.config } }
                    ?.let { root as View to it.boundsInRoot }
            }
        }
        return found
    }

    /** Waits up to five seconds for [text] to have a place on screen (or, not [on], to have none). */
    private fun onScreen(text: String, on: Boolean = true): Boolean {
        // This polls 50 times at 100 ms, about five seconds, plus settle time.
        repeat(50) {
            // A missing text gives null, which never matches. With on false, the text must stay
            // composed but with empty bounds.
            if (boundsOf(text)?.second?.isEmpty == !on) return true
            Thread.sleep(100)
            screen.settle()
        }
        return false
    }

    /** Touches, as a finger does, the middle of the button that shows [text]. */
    private fun touch(text: String) {
        val (view, bounds) = checkNotNull(boundsOf(text, clickable = true)) { "no button shows \"$text\" in ${screen.texts()}" }
        // A touch at the centre of an empty box would hit nothing.
        check(!bounds.isEmpty) { "the button \"$text\" is off screen" }
        screen.touch(view, bounds.center.x, bounds.center.y)
    }

    /**
     * This returns every node whose own Text equals text exactly, parent before children.
     */
    private fun nodesWith(node: SemanticsNode, text: String): List<SemanticsNode> =
        (if (node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }) listOf(node) else emptyList()) +
            node.children.flatMap { nodesWith(it, text) }
}
