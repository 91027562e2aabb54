package app.screens

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.error.ApiSuccess
import app.navigation.Navigator
import app.subscription7.SubscriptionRepository
import auth.AuthRepository
import com.auth0.android.provider.HostedLoginStandIn
import com.valranor.android.AndroidHostRunner
import com.valranor.android.MainActivity
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import com.valranor.android.start.Start
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import android.app.Activity
import android.content.Intent
import com.adyen.checkout.dropin.service.DropInServiceResult
import com.adyen.checkout.dropin.ui.DropInActivity
import com.valranor.android.payment.adyenservice.PaymentDropInService
import kotlin.concurrent.thread
import org.json.JSONObject
import org.robolectric.Robolectric
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStub

/** The subscription screens from the start: App, MainActivity and its graph, on the back-end stand-in. */
@RunWith(AndroidHostRunner::class)
class SubscriptionScreensTest {
    private lateinit var scenario: ActivityScenario<MainActivity>

    @After
    fun tearDown() {
        HostedLoginStandIn.form = mapOf("emailId" to "alex@example.com", "password" to "coffee-lover-1")
        BackendStub.reset()
        stopKoin()
    }

    private fun settle() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    /** Starts the app as the launcher does, signed in as the US subscriber (or another seed customer). */
    private fun launchSignedIn(email: String = "sam@example.com", password: String = "coffee-lover-2") {
        BackendStub.start()
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        scenario = ActivityScenario.launch(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
        settle()
        HostedLoginStandIn.form = mapOf("emailId" to email, "password" to password)
        scenario.onActivity { activity ->
            runBlocking { GlobalContext.get().get<AuthRepository>().signIn(activity, "email", email) }
        }
    }

    private fun texts(): List<String> {
        var texts = emptyList<String>()
        scenario.onActivity { texts = Start.texts(it.window.decorView) }
        return texts
    }

    /** Waits up to ten seconds for [text] on screen. */
    private fun shows(text: String): Boolean {
        repeat(100) {
            if (texts().any { text in it }) return true
            Thread.sleep(50)
            settle()
        }
        println(texts())
        return false
    }

    /** Clicks what shows [text], as a user would tap it. */
    private fun click(text: String) {
        scenario.onActivity { activity ->
            fun find(node: SemanticsNode): SemanticsNode? =
                if (node.config.getOrNull(SemanticsActions.OnClick) != null &&
                    node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) node
                else node.children.firstNotNullOfOrNull { find(it) }
            fun root(view: View): RootForTest? = view as? RootForTest
                ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { root(group.getChildAt(it)) } }
            val node = find(root(activity.window.decorView)!!.semanticsOwner.rootSemanticsNode)!!
            node.config[SemanticsActions.OnClick].action!!.invoke()
        }
        settle()
    }

    private fun open(destination: NavigatorDestination) = GlobalContext.get().get<Navigator>().navigate(destination)

    @Test
    fun subscriptionDetailsShowTheCustomersPlan() {
        launchSignedIn()
        open(NavigatorDestination.SubscriptionDetailsDestination)
        assertTrue(shows("Club Brewly subscription"))
        assertTrue(shows("\$39.99"))

    }

    @Test
    fun changingThePlanFromTheDetailsSchedulesTheOtherPlan() {
        launchSignedIn()
        open(NavigatorDestination.SubscriptionDetailsDestination)
        assertTrue(shows("Change plan"))
        click("Change plan")
        assertTrue(shows("Coffee & Food Subscription"))
        click("Confirm")
        assertTrue(shows("Your subscription"))
        val stored = runBlocking { GlobalContext.get().get<SubscriptionRepository>().getSubscription("") }
        assertTrue((stored as ApiSuccess).data!!.hasScheduledChanges)
    }

    @Test
    fun pausingFromTheDetailsShowsTheSubscriptionPaused() {
        launchSignedIn()
        open(NavigatorDestination.SubscriptionDetailsDestination)
        assertTrue(shows("Pause"))
        click("Pause")
        assertTrue(shows("Pause subscription"))
        click("Pause subscription")
        assertTrue(shows("Paused"))
    }

    @Test
    fun cancellingFromTheDetailsOpensTheCancelScreen() {
        launchSignedIn()
        open(NavigatorDestination.SubscriptionDetailsDestination)
        assertTrue(shows("Cancel"))
        click("Cancel")
        assertTrue(shows("Keep my subscription"))
    }

    /** Pays in the drop-in the screen started: what the app's drop-in service answers for a card, handed back. */
    private fun payByCardInTheDropIn(): String {
        var dropIn: Intent? = null
        repeat(100) {
            if (dropIn == null) {
                scenario.onActivity { dropIn = shadowOf(it).nextStartedActivityForResult?.intent }
                Thread.sleep(50)
                settle()
            }
        }
        assertEquals(DropInActivity::class.java.name, dropIn!!.component!!.className)
        val card = JSONObject("""{"paymentMethod":{"type":"scheme","encryptedCardNumber":"test_4111111111111111"},"amount":{"currency":"GBP","value":2500}}""")
        var answer: DropInServiceResult? = null
        val controller = Robolectric.buildService(PaymentDropInService::class.java).create()
        val call = thread { answer = controller.get().makePaymentsCall(card) }
        while (call.isAlive) { settle(); call.join(10) }
        controller.destroy()
        val result = Intent().putExtra("payment_result", (answer as DropInServiceResult.Finished).result)
        scenario.onActivity { shadowOf(it).receiveResult(dropIn, Activity.RESULT_OK, result) }
        settle()
        return (answer as DropInServiceResult.Finished).result
    }

    @Test
    fun aCancelledSubscriptionIsReactivatedOnlyOnceBillingSaysPaid() {
        launchSignedIn("jordan@example.com", "coffee-lover-4")
        val events = mutableListOf<analytics.event.AnalyticsEvent?>()
        val listener = tracking.RecordingListener(events)
        org.koin.core.context.loadKoinModules(org.koin.dsl.module { single { analytics.event.CompositeAnalyticsListener(listener, listener, listener) } })
        open(NavigatorDestination.SubscriptionDetailsDestination)
        assertTrue(shows("Cancelled"))
        click("Reactivate")
        assertTrue(shows("Reactivate subscription"))
        // The screen's start is tracked as a screen view (LifecycleObserverDispatch 4).
        assertTrue(events.any { (it as? analytics.event.ScreenViewEvent)?.viewProperties == mapOf("screen_name" to "reactivate subscription", "screen_class" to "subscription") })
        click("Reactivate")
        // Billing answers unpaid: the subscription stays cancelled, with the payment error.
        val refused = payByCardInTheDropIn()
        assertFalse(refused, refused.contains("Authorised"))
        assertTrue(shows("Payment failed"))

        BackendStub.setPaymentsPaid(true)
        click("Reactivate")
        val paid = payByCardInTheDropIn()
        assertTrue(paid, paid.contains("Authorised"))
        // Back on the details, which the back end now holds active.
        assertTrue(shows("Active"))
        val stored = runBlocking { GlobalContext.get().get<SubscriptionRepository>().getSubscription("") }
        assertEquals(com.valranor.android.shared.api.domain.subscription.domain.model.Subscription.ViewType.Active, (stored as ApiSuccess).data!!.status.viewType)
    }

    @Test
    fun orderNowListsTheMarketsWaysToOrder() {
        launchSignedIn("alex@example.com", "coffee-lover-1")
        open(NavigatorDestination.PretDeliversOrderNowDestination)
        assertTrue(shows("How would you like your order?"))
        assertTrue(shows("Click & collect"))
        assertTrue(shows("Delivered to your door."))
        click("Delivery")
        // The option's link opens outside the app (app/viewmodel/ViewActionHandler).
        val opened = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://shop.example/en-GB/delivery", opened.action to opened.dataString)
    }
}
