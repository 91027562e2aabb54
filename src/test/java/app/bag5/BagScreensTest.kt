package app.bag5

import account.ui.AppScreen
import account.ui.AppScreenTest
import android.app.Activity
import com.adyen.checkout.components.model.PaymentMethodsApiResponse
import com.adyen.checkout.dropin.service.DropInServiceResult
import com.adyen.checkout.dropin.ui.DropInActivity
import com.auth0.android.provider.HostedLoginStandIn
import com.valranor.android.payment.adyenservice.PaymentDropInService
import org.json.JSONObject
import kotlin.concurrent.thread
import kotlinx.coroutines.flow.firstOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStub
import stubs.backend.backendNewestBag

/**
 * The bag's screens as a customer reaches them from Home on the back-end stand-in: click & collect
 * (36), ordering at a shop, bag (37), time slot (38), checkout and payment (39: drop-in, card,
 * Google Pay, 3DS2; 41), order confirmation (40).
 */
class BagScreensTest : AppScreenTest() {

    @After
    fun resetStandIns() {
        // Sam's sign-in stores the US market; the next test starts as a fresh install, with none stored.
        GlobalContext.getOrNull()?.get<session.LocaleSource>()?.let { locales ->
            listOf(locales.primaryStore, locales.secondaryStore).forEach { it.clear() }
            // The loop polls every 20 ms, for up to three seconds, until the primary store reads
            // no market. If the deadline passes it simply stops, without failing the test.
            val deadline = System.currentTimeMillis() + 3_000
            while (kotlinx.coroutines.runBlocking { locales.primaryStore.marketLocale.firstOrNull() } != null && System.currentTimeMillis() < deadline) Thread.sleep(20)
        }
        // A test that wants Google Pay sets the device ready before it builds the bag.
        com.google.android.gms.wallet.PaymentsClient.setReadyToPay(false)
        // Tests that sign in without arguments fill the hosted page with this form.
        HostedLoginStandIn.form = mapOf("emailId" to "alex@example.com", "password" to "coffee-lover-1")
    }

    /** The first collection slot the pick-up time screen offers (whatever its day: the stand-in offers today's and tomorrow's). */
    private val firstSlot = Regex("First available: \\d{1,2}:\\d\\d[AP]M")

    /**
     * Sam (US: click & collect orders are taken in the USA only) signed in by onboarding's Sign in
     * orders at [shop] from Home: the back-end card without a
     * page of its own opens the click & collect page (the content service's native cards are off:
     * their "Order ahead" card is not shown to subscribers), whose "Start your order" opens the
     * shop choice; the shop, "Select shop"; the pick-up time screen shows once its slots have
     * loaded. Returns the first slot's row.
     */
    private fun orderAt(shop: String): String {
        // The splash loads the flags.
        BackendStub.setFlag("ENABLE_NATIVE_CONTENTFUL_CARDS", false)
        // Each call builds a fresh screen, so the flag set just above is already in place when the
        // splash reads the flags.
        screen = AppScreen()
        screen.signIn("sam@example.com", "coffee-lover-2")
        screen.tap("Your coffee subscription")
        screen.tap("Start your order")
        assertTrue(screen.shows("Select a shop"))
        // A tapped shop opens with "Select shop"; a reload of the list closes it again, and the
        // customer taps it once more.
        assertTrue(waitFor { "Select shop" in screen.texts() || run { screen.tap(shop); false } })
        // This is reached only once the shop's panel is open, so the tap lands on its button.
        screen.tap("Select shop")
        assertTrue(screen.shows("Pick-up time"))
        // The header reads "First available: " with no time (and confirming is off) until the slots load.
        assertTrue(shows { firstSlot.matches(it) })
        // This returns the whole row, e.g. "First available: 9:05AM". Callers tap it and parse the
        // time after ": ".
        return screen.texts().first { firstSlot.matches(it) }
    }

    /** At the Broadway shop's first slot, a flat white added from the categories, then the bag opened. */
    private fun bagWithAFlatWhite() {
        val first = orderAt("Broadway")
        screen.tap(first)
        screen.tap("Confirm pick-up time")
        screen.tap("Hot Drinks")
        screen.tap("Flat White")
        screen.tap("Add to bag")
        // The product page must close before going back, which shows the add went through.
        assertTrue(screen.gone("Add to bag"))
        // Back from the product list, the categories' bag button counts the flat white.
        screen.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        // "(1)" matches a bag holding the one flat white.
        screen.tap("Bag (1)")
        assertTrue(screen.shows("Pay"))
    }

    /** Waits up to twenty seconds for a text on screen that [match] accepts. */
    private fun shows(match: (String) -> Boolean): Boolean = waitFor { screen.texts().any(match) }

    /**
     * Polls up to 200 times, 100 ms apart, for about twenty seconds, and settles the screen
     * between tries. A check that already holds returns at once. A timeout returns false instead
     * of throwing, so callers assert with their own message.
     */
    private fun waitFor(check: () -> Boolean): Boolean {
        repeat(200) {
            if (check()) return true
            Thread.sleep(100)
            screen.settle()
        }
        return false
    }

    /** Waits up to twenty seconds for the activity the bag starts for the drop-in's result. */
    private fun startedDropIn(): android.content.Intent {
        // Each poll takes the next activity started for a result off the shadow's queue. An intent
        // for any other activity is dropped, so the drop-in is still found behind the permission
        // request.
        var started: android.content.Intent? = null
        assertTrue("The drop-in was not started", waitFor {
            // (The shop choice's location permission request was started for a result before it.)
            screen.scenario.onActivity { started = shadowOf(it).nextStartedActivityForResult?.intent?.takeIf { intent -> intent.component?.className == DropInActivity::class.java.name } }
            started != null
        })
        // This is set here: waitFor returned true only once it was.
        return started!!
    }

    /** What [call] gets from the app's drop-in service, called off the main thread as the drop-in calls it. */
    private fun <T> fromDropInService(call: (PaymentDropInService) -> T): T {
        var answer: T? = null
        // The service runs on its own controller, apart from the drop-in, and is destroyed once
        // the call returns.
        val controller = Robolectric.buildService(PaymentDropInService::class.java).create()
        // The call runs on a worker thread, as the drop-in makes it. The main looper keeps being
        // settled in 10 ms joins, so work the service posts there can run and the call can finish.
        val worker = thread { answer = call(controller.get()) }
        while (worker.isAlive) { screen.settle(); worker.join(10) }
        controller.destroy()
        // If the call throws on the worker, the answer stays null and this throws.
        return answer!!
    }

    /** Hands the drop-in's finished [answer] back to the bag that started [dropIn]. */
    private fun finishDropIn(dropIn: android.content.Intent, answer: DropInServiceResult) {
        // Only a Finished answer can be handed back; an Action or an Error fails the cast. The
        // result travels in the "payment_result" extra with RESULT_OK, as from a finished drop-in.
        val result = android.content.Intent().putExtra("payment_result", (answer as DropInServiceResult.Finished).result)
        screen.scenario.onActivity { shadowOf(it).receiveResult(dropIn, Activity.RESULT_OK, result) }
        screen.settle()
    }

    /**
     * The amount is 495 cents, i.e. US$4.95, the flat white's price; two of them show as $9.90.
     */
    private val card = """{"paymentMethod":{"type":"scheme","encryptedCardNumber":"test_4111111111111111"},"amount":{"currency":"USD","value":495}}"""

    @Test
    fun clickAndCollectShowsThePickUpPageAndItsCallToActionOpensTheShops() {
        // Click & collect (36): Home's back-end card with no page of its own opens the "pret-pick-up"
        // page from the back end (the content service's native cards are off).
        BackendStub.setFlag("ENABLE_NATIVE_CONTENTFUL_CARDS", false)
        screen = AppScreen()
        screen.signIn()
        screen.tap("Your coffee subscription")
        assertTrue(screen.shows("Click & collect"))
        assertTrue(screen.shows("Choose a shop and a time, then pick up your order without queueing."))
        screen.tap("Start your order")
        assertTrue(screen.shows("Select a shop"))
    }

    @Test
    fun theChosenTimeGoesIntoTheBagThenTheShopsCategoriesListTheirProducts() {
        // Choosing a shop makes the bag there; the time slot (38) offers the first slot or a chosen
        // one (preselected with the first), and leads to the shop's categories for ordering.
        val first = orderAt("Broadway")
        // The row joins the label and the first slot's time with no separator, e.g. "Choose a
        // time9:05AM".
        assertTrue(shows { it == "Choose a time" + first.substringAfter(": ") })
        screen.tap(first)
        screen.tap("Confirm pick-up time")
        assertTrue(screen.shows("Hot Drinks"))
        // The back end holds the bag at the shop with the chosen time; the stand-in's flags route
        // the bag to v3, which takes the time on a 24-hour clock.
        assertEquals(listOf("shop-us-001"), stubs.backend.backendBagShops())
        // Parses the 12-hour slot, e.g. "9:05AM" becomes 09:05, whose toString form "09:05" is
        // what the v3 bag must hold.
        val time = java.time.LocalTime.parse(first.substringAfter(": "), java.time.format.DateTimeFormatter.ofPattern("h:mma", java.util.Locale.US))
        assertEquals(time.toString(), backendNewestBag().first)
        // A category's product list, titled with it, replaces the category chips.
        screen.tap("Hot Drinks")
        assertTrue(screen.shows("Flat White"))
        assertTrue(screen.gone("Cold Drinks"))
    }

    @Test
    fun confirmingATimeAtABusyShopStaysWithTheBusyShopMessage() {
        // The bag update answers busy: the screen stays and shows the busy-shop snackbar
        // (SnackbarEffectCoroutine). The flag is on before the app starts (the splash loads the flags).
        BackendStub.setFlag("MOBILE_ANDROID_BUSY_MODE", true)
        // The busy flag is set before this builds the screen, so the splash reads it.
        val first = orderAt("Dupont Circle")
        screen.tap(first)
        screen.tap("Confirm pick-up time")
        assertTrue(screen.shows("Busy shop"))
        // Still on the time screen: a busy answer does not go on to the categories.
        assertTrue(screen.shows("Pick-up time"))
    }

    @Test
    fun theBagChangesQuantityAndRemovesALine() {
        bagWithAFlatWhite()
        assertTrue(screen.shows("Flat White"))
        screen.tap("+")
        assertTrue(screen.shows("2"))
        assertTrue(shows { "$9.90" in it })
        // The back end holds what the screen shows.
        assertEquals(2, backendNewestBag().second)
        // Remove asks first: No keeps the line, Yes removes it.
        screen.tap("Remove")
        screen.tap("No")
        assertTrue(screen.gone("Remove this item from your bag?"))
        // Answering No leaves the back end's count at two.
        assertEquals(2, backendNewestBag().second)
        screen.tap("Remove")
        screen.tap("Yes")
        assertTrue(screen.shows("Your bag is empty"))
        assertEquals(0, backendNewestBag().second)
    }

    @Test
    fun payingOpensTheDropInWithTheSavedCardAndEndsOnTheOrderOnceBillingSaysPaid() {
        bagWithAFlatWhite()
        screen.tap("Pay")
        var dropIn = startedDropIn()
        // The drop-in lists the customer's saved card (job 41).
        val methods = dropIn.extras!!.keySet().map { dropIn.extras!!.get(it) }.filterIsInstance<PaymentMethodsApiResponse>().single()
        // The only stored card offered is the one ending in 4242.
        assertEquals(listOf("4242"), methods.storedPaymentMethods!!.map { it.lastFour })

        // What the drop-in gets from the app's drop-in service for a card, handed back to the bag.
        fun payByCard(): String {
            val answer = fromDropInService { it.makePaymentsCall(JSONObject(card)) }
            finishDropIn(dropIn, answer)
            return (answer as DropInServiceResult.Finished).result
        }
        payByCard()
        // Billing answers unpaid: the bag stays, with the payment error.
        assertTrue(screen.shows("Payment failed"))

        // From here billing answers paid. The bag needs Pay again, which starts a new drop-in,
        // hence the reassignment.
        BackendStub.setPaymentsPaid(true)
        screen.tap("Pay")
        dropIn = startedDropIn()
        val paid = payByCard()
        // If the check fails, its message is the whole result.
        assertTrue(paid, paid.contains("Authorised"))
        // Billing says paid: the order's confirmation (40) replaces the bag, with the shop it is collected from.
        assertTrue(screen.shows("Order confirmation"))
        assertTrue(screen.shows("Broadway"))
    }

    @Test
    fun googlePayShowsOnADeviceReadyToPayAndPaysThroughTheDropInWhichBillingAnswersUnpaid() {
        // The device says it can pay with Google Pay (the Wallet stand-in is not ready unless a test says so).
        com.google.android.gms.wallet.PaymentsClient.setReadyToPay(true)
        // The device is ready before the bag is built, so the bag's readiness check sees it.
        bagWithAFlatWhite()
        var googlePay: android.view.View? = null
        // Lists the view itself, then every descendant, depth first.
        fun views(view: android.view.View): List<android.view.View> =
            listOf(view) + ((view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
        // The button is found by its type, not by a text. It is polled because it can appear after
        // the bag first shows.
        assertTrue("No Google Pay button on the bag", waitFor {
            screen.scenario.onActivity { googlePay = views(it.window.decorView).firstOrNull { view -> view is com.google.android.gms.wallet.button.PayButton } }
            googlePay != null
        })
        screen.scenario.onActivity { googlePay!!.performClick() }
        screen.settle()
        val dropIn = startedDropIn()
        // The drop-in offers Google Pay, charged to the US market's merchant account (the v3 bag names none).
        val configuration = dropIn.extras!!.keySet().map { dropIn.extras!!.get(it) }.filterIsInstance<com.adyen.checkout.dropin.DropInConfiguration>().single()
        // availablePaymentConfigs is private and is read by reflection, so a rename in the library
        // breaks this line.
        val configs = com.adyen.checkout.dropin.DropInConfiguration::class.java.getDeclaredField("availablePaymentConfigs").apply { isAccessible = true }.get(configuration) as Map<*, *>
        assertEquals("US_Subscriptions_ChargeBee", configs.values.filterIsInstance<com.adyen.checkout.googlepay.GooglePayConfiguration>().first().merchantAccount)
        // The drop-in's Google Pay payment goes through the app's drop-in service; billing answers unpaid.
        val answer = fromDropInService { it.makePaymentsCall(JSONObject("""{"paymentMethod":{"type":"googlepay","googlePayToken":"stand-in-token"},"amount":{"currency":"USD","value":495}}""")) }
        finishDropIn(dropIn, answer)
        assertTrue(screen.shows("Payment failed"))
    }

    @Test
    fun aCardPaymentTheIssuerChallengesGoesThroughThe3ds2StepAndBillingAnswersUnpaid() {
        bagWithAFlatWhite()
        screen.tap("Pay")
        val dropIn = startedDropIn()
        // The issuer asks for a 3DS2 challenge (the billing stand-in does so only on a test's call).
        BackendStub.setPaymentsChallenge(true)
        // Both calls run on one worker in the drop-in's order: first the payment, answered with an
        // action, then the details of the finished challenge.
        val (challenge, completed) = fromDropInService { service ->
            val challenge = service.makePaymentsCall(JSONObject(card))
            // The drop-in's 3DS2 component answers the challenge; its details go back through the service.
            challenge to service.makeDetailsCall(JSONObject("""{"details":{"threeDSResult":"stand-in-result"}}"""))
        }
        val action = (challenge as DropInServiceResult.Action).action
        assertTrue(action is com.adyen.checkout.components.model.payments.response.Threeds2Action)
        assertTrue(com.adyen.checkout.adyen3ds2.Adyen3DS2Component.PROVIDER.canHandleAction(action))
        // If the check fails, its message is the whole result.
        assertTrue((completed as DropInServiceResult.Finished).result, completed.result.contains("\"Refused\""))
        finishDropIn(dropIn, completed)
        assertTrue(screen.shows("Payment failed"))
    }
}
