package app.detail

import account.ui.AppScreen
import account.ui.AppScreenTest
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.backend.setEntryField

/** Job 26: a native home card whose page the content service lacks opens the page's error, in the market's words. */
class NativeHomeCardDetailsScreenTest : AppScreenTest() {

    @Test
    fun aPageTheServiceLacksShowsTheErrorTextsInTheMarketsWords() {
        screen = AppScreen()
        screen.signIn()
        assertTrue(screen.shows("Your coffee subscription"))
        // the card's page leaves the service after home has its cards
        setEntryField("ndp-1", "pageId", "moved-away")

        // Home still holds the old page id, so the tap looks for a page the service no longer has.
        screen.tap("Your coffee subscription")

        // the texts come through the page's own lookup (SectionActionHandler case 0)
        assertTrue(screen.shows("We could not load this page."))
        // If the check fails, its message lists every text on screen.
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("Something went wrong", "Try again")))
    }
}
