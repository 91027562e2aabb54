package app.bag5

import account.ui.AppScreen
import android.app.Activity
import android.os.Looper
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.bag2.BagRepository
import app.bag4.BagFetcher
import app.bag4.BagSender
import app.error.ApiSuccess
import app.shop.repository.ShopRepository
import com.adyen.checkout.components.model.PaymentMethodsApiResponse
import com.adyen.checkout.dropin.service.DropInServiceResult
import com.adyen.checkout.dropin.ui.DropInActivity
import com.auth0.android.provider.HostedLoginStandIn
import com.valranor.android.payment.adyenservice.PaymentDropInService
import org.json.JSONObject
import kotlin.concurrent.thread
import app.bag4.BagLoader
import app.bag4.Success
import app.navigation.Navigator
import app.order.BagItem
import app.order.OrderBag
import auth.AuthRepository
import com.valranor.android.AndroidHostRunner
import com.valranor.android.MainActivity
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import com.valranor.android.start.Start
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStub
import java.time.Duration

/** The bag's screens from MainActivity on the back-end stand-in: click & collect (36), ordering at a shop, bag (37), time slot (38), checkout and payment (39: drop-in, card, Google Pay, 3DS2; 41). */
@RunWith(AndroidHostRunner::class)
class BagScreensTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun backEnd() {
            BackendStub.start()
        }
    }

    @After
    fun tearDown() {
        // The activity goes, with its screens (the compose test rule of later tests waits for every screen to idle).
        if (::scenario.isInitialized) scenario.close()
        // A US customer's sign-in stores the US market; later tests start in the default UK one.
        GlobalContext.getOrNull()?.get<session.LocaleSource>()?.let { locales ->
            listOf(locales.primaryStore, locales.secondaryStore).forEach {
                it.setMarket(com.valranor.android.shared.common.domain.model.market.Market.UNITED_KINGDOM)
                it.setMarketLocale(com.valranor.android.shared.common.domain.model.market.Market.UNITED_KINGDOM.locale)
            }
        }
        BackendStub.reset()
        com.google.android.gms.wallet.PaymentsClient.setReadyToPay(false)
        HostedLoginStandIn.form = mapOf("emailId" to "alex@example.com", "password" to "coffee-lover-1")
        stopKoin()
    }

    private lateinit var scenario: ActivityScenario<MainActivity>

    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    /** The app started and the customer signed in through onboarding's Sign in. */
    private fun signIn(email: String = "alex@example.com") {
        screen = AppScreen()
        screen.scenario.also { scenario = it }
        screen.signIn(email, passwords.getValue(email))
        // The splash has routed to Home's tabs; a screen opened before that would be replaced.
        assertShows("Menu")
    }

    /** A signed-in customer's bag with one flat white in it, collected at the shop's first slot. */
    private fun bagWithAFlatWhite(email: String = "alex@example.com", shopId: String = "shop-uk-001"): OrderBag = runBlocking {
        signIn(email)
        val bag = (koin<BagLoader>().loadBag(shopId) as Success).orderBag
        koin<BagSender>().sendBag(bag, BagItem(1, "100001"), emptyList())
        // The shop's first collection slot; the session keeps the bag the back end answers.
        val slot = (koin<ShopRepository>().fetchShopsInMarket(shopId) as ApiSuccess).data.first()
        (koin<BagFetcher>().fetchBag(bag.bagId, slot) as ApiSuccess).data
    }

    private val passwords = mapOf("alex@example.com" to "coffee-lover-1", "sam@example.com" to "coffee-lover-2")

    private lateinit var screen: AppScreen

    private fun open(destination: NavigatorDestination) {
        screen.scenario.onActivity { koin<Navigator>().navigate(destination) }
        settle()
    }

    private fun settle() = screen.settle()

    private fun texts(): List<String> = screen.texts()

    /** Waits up to twenty seconds (a busy machine is slow) for a text on screen that [match] accepts. */
    private fun shows(match: (String) -> Boolean): Boolean = waitFor { texts().any(match) }

    /** Waits up to twenty seconds for [check] to hold. */
    private fun waitFor(check: () -> Boolean): Boolean {
        repeat(200) {
            if (check()) return true
            Thread.sleep(100)
            settle()
        }
        return false
    }

    private fun assertShows(text: String) {
        if (!shows { it == text }) throw AssertionError("\"$text\" is not on screen: ${texts()}")
    }

    private fun roots(view: android.view.View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Whether a node tagged [tag] is on screen. */
    private fun hasTag(tag: String): Boolean {
        var found = false
        scenario.onActivity { activity ->
            fun has(node: SemanticsNode): Boolean = node.config.getOrNull(SemanticsProperties.TestTag) == tag || node.children.any { has(it) }
            found = roots(activity.window.decorView).any { has(it.semanticsOwner.unmergedRootSemanticsNode) }
        }
        return found
    }

    /** Taps the clickable node holding [text], as a user's tap does, once it shows. */
    private fun tap(text: String) {
        assertShows(text)
        scenario.onActivity { activity ->
            fun find(node: SemanticsNode): SemanticsNode? =
                if (node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }) node
                else node.children.firstNotNullOfOrNull { find(it) }
            var node = roots(activity.window.decorView).firstNotNullOf { find(it.semanticsOwner.unmergedRootSemanticsNode) }
            while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent!!
            node.config[SemanticsActions.OnClick].action!!.invoke()
        }
        settle()
    }

    /** Waits up to twenty seconds for the activity the bag starts for the drop-in's result. */
    private fun startedDropIn(): android.content.Intent {
        repeat(200) {
            var started: android.content.Intent? = null
            scenario.onActivity { started = shadowOf(it).nextStartedActivityForResult?.intent }
            started?.let { return it }
            Thread.sleep(100)
            settle()
        }
        throw AssertionError("The drop-in was not started")
    }

    /** What [call] gets from the app's drop-in service, called off the main thread as the drop-in calls it. */
    private fun <T> fromDropInService(call: (PaymentDropInService) -> T): T {
        var answer: T? = null
        val controller = Robolectric.buildService(PaymentDropInService::class.java).create()
        val worker = thread { answer = call(controller.get()) }
        while (worker.isAlive) { settle(); worker.join(10) }
        controller.destroy()
        return answer!!
    }

    /** Hands the drop-in's finished [answer] back to the bag that started [dropIn]. */
    private fun finishDropIn(dropIn: android.content.Intent, answer: DropInServiceResult) {
        val result = android.content.Intent().putExtra("payment_result", (answer as DropInServiceResult.Finished).result)
        scenario.onActivity { shadowOf(it).receiveResult(dropIn, Activity.RESULT_OK, result) }
        settle()
    }

    /** Waits up to twenty seconds for the Google Pay button's view. */
    private fun googlePayButton(): android.view.View? {
        fun views(view: android.view.View): List<android.view.View> =
            listOf(view) + ((view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
        repeat(200) {
            var button: android.view.View? = null
            scenario.onActivity { button = views(it.window.decorView).firstOrNull { view -> view is com.google.android.gms.wallet.button.PayButton } }
            button?.let { return it }
            Thread.sleep(100)
            settle()
        }
        return null
    }

    @Test
    fun theTimeSlotScreenOffersTheShopsFirstAvailableSlotOrAChosenOne() {
        val bag = bagWithAFlatWhite()
        open(NavigatorDestination.TimeSlotScreenDestination(bag.bagId, bag.shop.id))
        assertShows("Pick-up time")
        // The first slot's start on the shop's 12-hour clock, as the bag's v3 pickup time reads it;
        // the other row (chosen) holds the preselected first slot.
        assertTrue(shows { it.matches(Regex("First available: \\d{1,2}:\\d\\d[AP]M")) })
        assertTrue(shows { it.matches(Regex("Choose a time\\d{1,2}:\\d\\d[AP]M")) })
    }

    @Test
    fun confirmingATimeAtABusyShopStaysWithTheBusyShopMessage() {
        // The bag update answers busy: the screen stays and shows the busy-shop snackbar (SnackbarEffectCoroutine).
        // The flag is on before the app starts (the splash loads the flags).
        BackendStub.setFlag("MOBILE_ANDROID_BUSY_MODE", true)
        val bag = bagWithAFlatWhite("sam@example.com", "shop-us-002")
        open(NavigatorDestination.TimeSlotScreenDestination(bag.bagId, bag.shop.id))
        // The slots have loaded (the header reads "First available: " with no time until then, and
        // the confirm button is disabled).
        assertTrue(shows { it.matches(Regex("First available: \\d{1,2}:\\d\\d[AP]M")) })
        tap("Confirm pick-up time")
        assertShows("Busy shop")
        assertShows("Pick-up time")
    }

    @Test
    fun clickAndCollectShowsThePickUpPageAndItsCallToActionOpensTheShops() {
        // Click & collect (36) without a card: the "pret-pick-up" page from the back end.
        signIn()
        open(NavigatorDestination.ClickCollectScreenDestination())
        assertShows("Click & collect")
        assertShows("Choose a shop and a time, then pick up your order without queueing.")
        tap("Start your order")
        assertShows("Select a shop")
    }

    @Test
    fun orderingAtAShopChoosesATimeThenListsTheShopsCategories() {
        // Order here with no bag yet makes one at the shop (BagLoader); the time slot (38) leads to
        // the shop's categories for ordering, and a category to its product list.
        signIn("sam@example.com")
        val created = runBlocking { (koin<BagLoader>().loadBag("shop-us-001") as Success).orderBag }
        open(NavigatorDestination.TimeSlotScreenDestination(created.bagId, created.shop.id))
        assertShows("Pick-up time")
        assertTrue(shows { it.matches(Regex("First available: \\d{1,2}:\\d\\d[AP]M")) })
        val first = texts().first { it.startsWith("First available: ") }
        tap(first)
        tap("Confirm pick-up time")
        assertShows("Hot Drinks")
        // The back end holds the bag at the shop with the chosen time.
        val bag = runBlocking { koin<app.bag4.BagDataSource>().load()!! }
        assertEquals("shop-us-001", bag.shop.id)
        // The stand-in's flags route the bag to v3, which takes the time on a 24-hour clock.
        assertEquals(java.time.LocalTime.parse(first.substringAfter(": "), java.time.format.DateTimeFormatter.ofPattern("h:mma", java.util.Locale.US)).toString(), bag.pickupTimeStart)
        tap("Hot Drinks")
        // The product list, titled with the category, replaces the category chips.
        assertTrue((1..50).any { Thread.sleep(100); settle(); !hasTag("CATEGORY_CHIP") && "Hot Drinks" in texts() })
    }

    @Test
    fun aBusyShopsCategoriesShowTheBusyShopMessageUntilItIsClosed() {
        // Sam's bag at the shop the back end marks busy, with the busy-mode flag on.
        // The flag is on before the app starts (the splash loads the flags).
        BackendStub.setFlag("MOBILE_ANDROID_BUSY_MODE", true)
        val bag = bagWithAFlatWhite("sam@example.com", "shop-us-002")
        open(NavigatorDestination.CategoriesScreenDestination(bag.bagId))
        assertShows("Busy shop")
        assertShows("The shop is busy, pick-up may take longer.")
        tap("✕")
        assertTrue(shows { "Busy shop" !in texts() })
        // Closed, the session's bag leaves busy mode.
        assertTrue(shows { runBlocking { koin<app.bag4.BagDataSource>().load()!!.busyMode } == false })
    }

    @Test
    fun aLastOrderOnTheShopsCategoriesOpensOnTheOrderAgainScreen() {
        // Alex's paid order (the billing stand-in says paid), then a new bag at the shop.
        val paidBag = bagWithAFlatWhite()
        BackendStub.setPaymentsPaid(true)
        runBlocking {
            koin<com.valranor.android.shared.api.domain.payment.data.network.retrofit.PaymentApi>().sendPayments(
                koin<AuthRepository>().getAuthorizationHeader().orEmpty(), paidBag.bagId, "android",
                com.valranor.android.shared.api.domain.payment.data.model.PaymentRequest(false, com.valranor.android.shared.api.domain.payment.data.model.PaymentConfigRequest(paidBag.bagId, "en-GB"), com.google.gson.JsonObject(), ""),
            )
        }
        val bag = bagWithAFlatWhite()
        open(NavigatorDestination.CategoriesScreenDestination(bag.bagId))
        assertShows("Last orders")
        assertShows("Flat White (1)")
        tap("Order again")
        // The order again screen (its header) replaces the categories.
        assertTrue(shows { "Last orders" !in texts() && "Order again" in texts() })
    }

    @Test
    fun theBagChangesQuantityAndRemovesALine() {
        val bag = bagWithAFlatWhite()
        // The bag's shop effects reach analytics (PaymentEventHandler).
        val events = mutableListOf<analytics.event.AnalyticsEvent?>()
        val listener = tracking.RecordingListener(events)
        org.koin.core.context.loadKoinModules(org.koin.dsl.module { single { analytics.event.CompositeAnalyticsListener(listener, listener, listener) } })
        open(NavigatorDestination.BagScreenDestination)
        assertShows("Flat White")
        assertTrue(waitFor { events.any { it?.eventName == "view_cart" } })
        assertShows("Pay")
        tap("+")
        assertShows("2")
        assertTrue(shows { "£6.70" in it })
        // The back end holds what the screen shows.
        val quantity = { stubs.backend.backendBagQuantity(bag.bagId) }
        assertEquals(2, quantity())
        // Remove asks first: No keeps the line, Yes removes it.
        tap("Remove")
        tap("No")
        assertTrue(shows { "Remove this item from your bag?" !in texts() })
        assertEquals(2, quantity())
        tap("Remove")
        tap("Yes")
        assertShows("Your bag is empty")
        assertEquals(0, quantity())
    }

    @Test
    fun payingOpensTheDropInWithTheSavedCardAndEndsOnTheOrderOnceBillingSaysPaid() {
        val bag = bagWithAFlatWhite("sam@example.com", "shop-us-001")
        open(NavigatorDestination.BagScreenDestination)
        assertShows("Pay")
        tap("Pay")
        var dropIn = startedDropIn()
        assertEquals(DropInActivity::class.java.name, dropIn.component!!.className)
        // The drop-in lists the customer's saved card (job 41).
        val methods = dropIn.extras!!.keySet().map { dropIn.extras!!.get(it) }.filterIsInstance<PaymentMethodsApiResponse>().single()
        assertEquals(listOf("4242"), methods.storedPaymentMethods!!.map { it.lastFour })

        // What the drop-in gets from the app's drop-in service for a card, handed back to the bag.
        fun payByCard(): String {
            val card = JSONObject("""{"paymentMethod":{"type":"scheme","encryptedCardNumber":"test_4111111111111111"},"amount":{"currency":"USD","value":375}}""")
            val answer = fromDropInService { it.makePaymentsCall(card) }
            finishDropIn(dropIn, answer)
            return (answer as DropInServiceResult.Finished).result
        }
        payByCard()
        // Billing answers unpaid: the bag stays, with the payment error.
        assertShows("Payment failed")

        BackendStub.setPaymentsPaid(true)
        tap("Pay")
        dropIn = startedDropIn()
        val paid = payByCard()
        assertTrue(paid, paid.contains("Authorised"))
        // Billing says paid: the order's confirmation replaces the bag, with the US shop it is collected from.
        assertShows("Order confirmation")
        assertShows("Broadway")
    }

    @Test
    fun googlePayShowsOnADeviceReadyToPayAndPaysThroughTheDropInWhichBillingAnswersUnpaid() {
        // The device says it can pay with Google Pay (the Wallet stand-in is not ready unless a test says so).
        com.google.android.gms.wallet.PaymentsClient.setReadyToPay(true)
        bagWithAFlatWhite("sam@example.com", "shop-us-001")
        open(NavigatorDestination.BagScreenDestination)
        assertShows("Pay")
        val googlePay = googlePayButton() ?: throw AssertionError("No Google Pay button on the bag")
        scenario.onActivity { googlePay.performClick() }
        settle()
        val dropIn = startedDropIn()
        // The drop-in offers Google Pay, charged to the market's merchant account (the v3 bag names none).
        val configuration = dropIn.extras!!.keySet().map { dropIn.extras!!.get(it) }.filterIsInstance<com.adyen.checkout.dropin.DropInConfiguration>().single()
        val configs = com.adyen.checkout.dropin.DropInConfiguration::class.java.getDeclaredField("availablePaymentConfigs").apply { isAccessible = true }.get(configuration) as Map<*, *>
        val market = runBlocking { koin<app.market.MarketConfigRepository>().fetchConfiguration() }
        assertEquals(market.paymentAccountDetails.adyenMerchantAccount, configs.values.filterIsInstance<com.adyen.checkout.googlepay.GooglePayConfiguration>().first().merchantAccount)
        // The drop-in's Google Pay payment goes through the app's drop-in service; billing answers unpaid.
        val answer = fromDropInService { it.makePaymentsCall(JSONObject("""{"paymentMethod":{"type":"googlepay","googlePayToken":"stand-in-token"},"amount":{"currency":"USD","value":375}}""")) }
        finishDropIn(dropIn, answer)
        assertShows("Payment failed")
    }

    @Test
    fun aCardPaymentTheIssuerChallengesGoesThroughThe3ds2StepAndBillingAnswersUnpaid() {
        bagWithAFlatWhite("sam@example.com", "shop-us-001")
        open(NavigatorDestination.BagScreenDestination)
        assertShows("Pay")
        tap("Pay")
        val dropIn = startedDropIn()
        // The issuer asks for a 3DS2 challenge (the billing stand-in does so only on a test's call).
        BackendStub.setPaymentsChallenge(true)
        val card = JSONObject("""{"paymentMethod":{"type":"scheme","encryptedCardNumber":"test_4111111111111111"},"amount":{"currency":"USD","value":375}}""")
        val (challenge, completed) = fromDropInService { service ->
            val challenge = service.makePaymentsCall(card)
            // The drop-in's 3DS2 component answers the challenge; its details go back through the service.
            challenge to service.makeDetailsCall(JSONObject("""{"details":{"threeDSResult":"stand-in-result"}}"""))
        }
        val action = (challenge as DropInServiceResult.Action).action
        assertTrue(action is com.adyen.checkout.components.model.payments.response.Threeds2Action)
        assertTrue(com.adyen.checkout.adyen3ds2.Adyen3DS2Component.PROVIDER.canHandleAction(action))
        assertTrue((completed as DropInServiceResult.Finished).result, completed.result.contains("\"Refused\""))
        finishDropIn(dropIn, completed)
        assertShows("Payment failed")
    }
}
