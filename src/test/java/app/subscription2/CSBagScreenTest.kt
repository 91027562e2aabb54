package app.subscription2

import account.ui.AppScreen
import account.ui.AppScreenTest
import app.error.ApiSuccess
import app.subscription7.SubscriptionRepository
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import kotlinx.coroutines.runBlocking
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStub

/** Job 49: the subscription bag, from a plan chosen on a detail page, paid through the drop-in. */
class CSBagScreenTest : AppScreenTest() {

    /**
     * Resolves from the Koin the running app started, so the test reads what the screens
     * themselves use.
     */
    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    /** alex signs in on onboarding and opens the bag of the plan on home's subscription card's page. */
    private fun planBag() {
        screen = AppScreen()
        screen.signIn()
        // home's subscription card, then its page's plan button (the plan selector section)
        screen.tap("Your coffee subscription")
        screen.tap("Choose this plan")
        screen.tap("Continue")
    }

    @Test
    fun theChosenPlanIsSubscribedOnceBillingSaysPaid() {
        planBag()
        // the UK plan's bag: its monthly price and what is due today (VAT included)
        assertTrue(dueToday("£30.00"))
        screen.tap("Subscribe")
        // Billing answers unpaid: no subscription, and the bag to pay again.
        val refused = payByCardInTheDropIn(3000)
        // The first argument is the failure message, so a failure prints the drop-in's result
        // text.
        assertFalse(refused, refused.contains("Authorised"))
        assertTrue(dueToday("£30.00"))

        // The stub answers unpaid until this is set, so it has to come before the second
        // Subscribe.
        BackendStub.setPaymentsPaid(true)
        screen.tap("Subscribe")
        val paid = payByCardInTheDropIn(3000)
        assertTrue(paid, paid.contains("Authorised"))
        // Home, with the subscription the back end now holds active.
        assertTrue(screen.gone("Due today"))
        // The cast throws if the back end answered with an error, failing the test at this point.
        val stored = runBlocking { koin<SubscriptionRepository>().getSubscription("") }
        assertEquals(Subscription.ViewType.Active, (stored as ApiSuccess).data!!.status.viewType)
    }

    @Test
    fun aCouponThatCoversTheMonthActivatesWithoutPayment() {
        planBag()
        assertTrue(dueToday("£30.00"))
        enterCode("FIRSTFREE")
        screen.tap("Apply")
        assertTrue(dueToday("£0.00"))
        // With nothing due, the button reads "Activate subscription" instead of "Subscribe".
        screen.tap("Activate subscription")
        assertTrue(screen.gone("Due today"))
        // no drop-in was opened, and the back end holds the subscription active
        screen.scenario.onActivity { assertEquals(null, shadowOf(it).nextStartedActivityForResult) }
        val stored = runBlocking { koin<SubscriptionRepository>().getSubscription("") }
        assertEquals(Subscription.ViewType.Active, (stored as ApiSuccess).data!!.status.viewType)
    }

    /** The bag's "Due today" row shows [amount]. */
    private fun dueToday(amount: String) = screen.shows("Due today") && screen.shows(amount)

    /** Types [code] into the promo box, as the keyboard does. */
    private fun enterCode(code: String) {
        screen.scenario.onActivity { activity ->
            fun roots(view: android.view.View): List<androidx.compose.ui.node.RootForTest> = when (view) {
                is androidx.compose.ui.node.RootForTest -> listOf(view)
                is android.view.ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
                else -> emptyList()
            }
            fun find(node: androidx.compose.ui.semantics.SemanticsNode): androidx.compose.ui.semantics.SemanticsNode? =
                if (node.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.SetText) != null) node
                else node.children.firstNotNullOfOrNull { find(it) }
            // Takes the first node anywhere that accepts SetText, searching the unmerged tree so
            // the field's own action is found; throws if there is none.
            val field = roots(activity.window.decorView).firstNotNullOf { find(it.semanticsOwner.unmergedRootSemanticsNode) }
            field.config[androidx.compose.ui.semantics.SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(code))
        }
        // Lets the screen recompose with the new text before the next tap.
        screen.settle()
    }
}
