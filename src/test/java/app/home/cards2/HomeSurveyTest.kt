package app.home.cards2

import account.ui.AppScreen
import account.ui.AppScreenTest
import com.braze.models.inappmessage.InAppMessageModal
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.braze.ui.inappmessage.InAppMessageOperation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import surveys.SurveyManager

/** Surveys (job 27): a survey Braze's in-app messages carry shows on home; answered, it does not come back. */
class HomeSurveyTest : AppScreenTest() {

    /**
     * Resolves T from the global Koin context with no qualifier, so it gets the one unnamed
     * definition of T.
     */
    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    private fun survey(vararg extras: Pair<String, String>) = InAppMessageModal().apply { this.extras = mapOf(*extras) }

    /** The listener Braze's in-app message manager asks before it displays a message. */
    private fun braze() = koin<SurveyManager>().let { BrazeInAppMessageManager.getInstance().inAppMessageManagerListener }

    /**
     * The surveyId marks a survey. The second test shows that a message with a text but no choices
     * is not treated as one.
     */
    private val question = survey("surveyId" to "s-1", "surveyMessage" to "How was your coffee?", "choice1" to "Great", "choice2" to "Not great")

    @Test
    fun aSurveyShowsOnHomeAndAnAnswerThanksTheCustomer() {
        screen = AppScreen()
        screen.signIn()
        assertTrue(screen.shows("Order ahead"))

        // Braze's in-app message manager gets the message and asks before it displays it: home
        // shows it instead
        screen.scenario.onActivity { BrazeInAppMessageManager.getInstance().addInAppMessage(question) }
        assertTrue(screen.shows("How was your coffee?"))
        screen.tap("Great")

        assertTrue(screen.shows("Thank you for your feedback."))
        // Answering records the survey's id as seen. A seen id is what makes the listener discard
        // the same survey later.
        assertTrue("s-1" in koin<SurveyManager>().history.seen)
    }

    @Test
    fun aSeenSurveyIsDiscardedAndAMessageWithoutChoicesIsNoSurvey() {
        val manager = koin<SurveyManager>()
        // The id is marked seen before the message is offered, so the listener gets it already
        // answered.
        manager.history.markSeen("s-1")

        assertEquals(InAppMessageOperation.DISCARD, braze().beforeInAppMessageDisplayed(question))
        // not a survey: Braze keeps it, nothing is queued
        assertEquals(InAppMessageOperation.DISPLAY_LATER, braze().beforeInAppMessageDisplayed(survey("surveyMessage" to "Hello")))
        assertTrue(manager.queue.messages.isEmpty())
    }
}
