package account.ui

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 18: the marketing preferences of a customer signed in from onboarding; a saved switch is what the back end keeps. */
class MarketingPreferencesScreenTest : AppScreenTest() {
    /**
     * The test tag of the Push notifications switch row.
     */
    private val texts = "switch_parent_Push notifications"

    @Test
    fun switchingTheTextsAndSavingReachesTheBackEnd() {
        screen = AppScreen()
        screen.signIn()
        screen.tap("Account")
        screen.tap("Marketing preferences")
        val was = screen.isOn(texts)

        screen.tap("Push notifications")
        // One tap flips the switch.
        assertEquals(!was, screen.isOn(texts))
        screen.tap("Save")
        assertTrue(screen.shows("Preferences saved"))

        // started again, the screen loads what the back end kept
        screen.scenario.close()
        // Keeps the stored session, so the app starts signed in.
        screen = AppScreen(signedOut = false)
        // the splash routes to Home first: a tab tapped before would be left
        screen.gone("Valranor")
        screen.tap("Account")
        screen.tap("Marketing preferences")
        // The flipped value came back from the back end, not from the closed screen.
        assertEquals(!was, screen.isOn(texts))
    }
}
