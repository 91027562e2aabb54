/*
 * Tests SubscriptionTermChecker.isCurrentTermBeforeThreshold with Subscription values that differ
 * only in currentTermStart, varying the market and the threshold string and passing a context
 * label. Analytics events reach a CompositeAnalyticsListener that holds the same RecordingListener
 * three times, and all three write into one events list. BackendStub starts once for the whole
 * class, and Koin's global context is stopped after each test.
 */
package app.market3

import analytics.event.AnalyticsEvent
import analytics.event.CompositeAnalyticsListener
import analytics.event.GenericErrorEvent
import androidx.test.core.app.ApplicationProvider
import com.valranor.android.AndroidHostRunner
import com.valranor.android.shared.api.domain.common.data.model.Currency
import com.valranor.android.shared.api.domain.subscription.domain.model.ActiveStatus
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import com.valranor.android.shared.common.domain.model.market.Market
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import stubs.backend.BackendStub
import tracking.RecordingListener
import java.time.LocalDate

/** The French launch rule the home screen's subscription card rests on. */
@RunWith(AndroidHostRunner::class)
class SubscriptionTermCheckerTest {

    @After
    fun tearDown() {
        // Stops Koin's global context, so each test starts without the previous test's context.
        stopKoin()
    }

    /**
     * Every field except currentTermStart is fixed, so the term start alone changes between cases;
     * null gives a subscription with no start.
     */
    private fun subscription(termStart: LocalDate?) = Subscription(
        id = "sub-1", planId = "plan", planQuantity = 1, planAmount = Currency("EUR", 900),
        status = ActiveStatus(true), nextPaymentDate = LocalDate.of(2026, 2, 1), currentTermStart = termStart,
    )

    @Test
    fun onlyAFrenchTermBegunBeforeTheLaunchDayCountsAndAMissingStartIsReported() {
        val events = mutableListOf<AnalyticsEvent?>()
        val listener = RecordingListener(events)
        val checker = SubscriptionTermChecker(ApplicationProvider.getApplicationContext(), CompositeAnalyticsListener(listener, listener, listener))
        // An empty threshold falls back to the bundled launch time (2026-01-01).
        assertTrue(checker.isCurrentTermBeforeThreshold(subscription(LocalDate.of(2025, 12, 15)), Market.FRANCE, "", "home"))
        // Here the threshold is passed as an explicit number string instead of an empty one, and
        // this term start does not count as before it.
        assertFalse(checker.isCurrentTermBeforeThreshold(subscription(LocalDate.of(2026, 1, 1)), Market.FRANCE, "1767225600", "home"))
        // The same early term in the United Kingdom market returns false, because the rule counts
        // only French terms.
        assertFalse(checker.isCurrentTermBeforeThreshold(subscription(LocalDate.of(2025, 12, 15)), Market.UNITED_KINGDOM, "", "home"))

        // A missing term start returns false; the test name says this case is reported.
        assertFalse(checker.isCurrentTermBeforeThreshold(subscription(null), Market.FRANCE, "", "home"))
        // Three GenericErrorEvent entries are expected, while the one recorder is registered three
        // times and only the null-start case is named as reported.
        assertEquals(3, events.count { it is GenericErrorEvent })
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun backEnd() {
            // Runs once for the whole class from the static @BeforeClass hook, before any test
            // instance is created.
            BackendStub.start()
        }
    }
}
