package app.screens

import account.ui.AppScreen
import account.ui.AppScreenTest
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.error.ApiSuccess
import app.subscription7.SubscriptionRepository
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStub
import stubs.backend.setBackendFlag
import stubs.backend.setHomeCardPage

/**
 * The subscription screens from the start: App, MainActivity and its graph, on the back-end stand-in.
 * Each test's activity closes after it (AppScreenTest): a screen left open kept its view models
 * writing the app's process-wide stores into the next test, whose clearing then waited for ever.
 */
class SubscriptionScreensTest : AppScreenTest() {
    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    /** The app starts as the launcher starts it and [email] (the US subscriber unless told) signs in on onboarding. */
    private fun start(email: String = "sam@example.com", password: String = "coffee-lover-2") {
        screen = AppScreen()
        screen.signIn(email, password)
    }

    /** The subscription's details, as the customer opens them: the account tab's subscription entry. */
    private fun details() {
        screen.tap("Account")
        screen.tap("Manage subscription")
    }

    /** What the back end now holds, read as the details screen reads it. */
    private fun storedSubscription() =
        (runBlocking { koin<SubscriptionRepository>().getSubscription("") } as ApiSuccess).data!!

    @Test
    fun yourSubscriptionOffersTheUsPlanInTheCustomersTaxRegion() {
        // home's first order popup leads to how it works, whose plan choice in the US is Your
        // subscription, where prices exclude tax
        setBackendFlag("ENABLE_NATIVE_CONTENTFUL_CARDS", false)
        setHomeCardPage("card-fmo", "cs-how-it-works")
        start()
        screen.tap("Got it")
        assertTrue(screen.shows("Club Brewly subscription"))
        screen.tap("New York")
        assertTrue(screen.shows("• New York"))
        screen.tap("Continue")
        assertTrue(screen.shows("Subscribe"))
    }

    @Test
    fun subscriptionDetailsShowTheCustomersPlanAndItsPaymentMethods() {
        start()
        val events = mutableListOf<analytics.event.AnalyticsEvent?>()
        val listener = tracking.RecordingListener(events)
        org.koin.core.context.loadKoinModules(org.koin.dsl.module { single { analytics.event.CompositeAnalyticsListener(listener, listener, listener) } })
        details()
        assertTrue(screen.shows("Club Brewly subscription"))
        assertTrue(screen.shows("\$39.99"))
        // no coupon was tried: no coupon banner
        assertFalse(screen.hasTag("promo_code_banner"))
        screen.tap("Payment methods")
        assertTrue(screen.shows("Visa - 4242"))
        // Opening them is tracked as a screen view (ShowPaymentMethods).
        assertTrue(events.any { (it as? analytics.event.ScreenViewEvent)?.viewProperties == mapOf("screen_name" to "payment methods", "screen_class" to "account") })
    }

    @Test
    fun changingThePlanFromTheDetailsSchedulesTheOtherPlan() {
        start()
        details()
        screen.tap("Change plan")
        // The US plan is an upgrade: paid now, from the change plan screen's upgrade page.
        assertTrue(screen.shows("Coffee & Food Subscription"))
        screen.tap("Confirm and pay")
        assertTrue(screen.shows("Manage subscription"))
        assertTrue(storedSubscription().hasScheduledChanges)
    }

    @Test
    fun pausingFromTheDetailsShowsTheSubscriptionPaused() {
        start()
        details()
        screen.tap("Pause")
        // The pause needs a reason and the accepted condition (PauseScreen).
        assertTrue(screen.shows("Why are you pausing?"))
        screen.tapTag("reason_3")
        screen.tapTag("pause_subscription_checkbox")
        screen.tap("Pause now")
        assertTrue(screen.shows("Paused"))
    }

    @Test
    fun cancellingFromTheDetailsSchedulesTheEndOfTheTerm() {
        start()
        details()
        screen.tap("Cancel")
        // pauseCancelScreen: the cancel button waits for a reason.
        assertTrue(screen.shows("Why are you cancelling?"))
        screen.tap("Too expensive")
        screen.tap("Cancel")
        // The customer lands on the account screen.
        assertTrue(screen.shows("Personal details"))
        assertTrue(storedSubscription().status is com.valranor.android.shared.api.domain.subscription.domain.model.ScheduledCancel)
    }

    @Test
    fun aFailedCancellationKeepsTheChosenReasonAndWhatWasTyped() {
        start()
        details()
        screen.tap("Cancel")
        screen.tap("I do not use it enough")
        screen.type("Tell us more", "Moving abroad")
        // the back end can't be reached: the cancellation fails and the error sheet shows
        BackendStub.stop()
        try {
            screen.tap("Cancel")
            assertTrue(screen.shows("Something went wrong"))
            assertTrue(screen.shows("Moving abroad"))
        } finally {
            BackendStub.start()
        }
    }

    @Test
    fun aCancelledSubscriptionIsReactivatedOnlyOnceBillingSaysPaid() {
        start("jordan@example.com", "coffee-lover-4")
        val events = mutableListOf<analytics.event.AnalyticsEvent?>()
        val listener = tracking.RecordingListener(events)
        org.koin.core.context.loadKoinModules(org.koin.dsl.module { single { analytics.event.CompositeAnalyticsListener(listener, listener, listener) } })
        // the account tab's row reads the cancelled label (SubscriptionStatusLabel), then the details
        screen.tap("Account")
        assertTrue(screen.shows("Cancelled"))
        assertTrue(screen.gone("CancelledStatus"))
        screen.tap("Manage subscription")
        assertTrue(screen.shows("Reactivate"))
        screen.tap("Reactivate")
        // SubscriptionManageScreen: the plan, its price a month, and the payment button.
        assertTrue(screen.shows("£30.00/month"))
        // The screen's start is tracked as a screen view (LifecycleObserverDispatch 4).
        assertTrue(events.any { (it as? analytics.event.ScreenViewEvent)?.viewProperties == mapOf("screen_name" to "reactivate subscription", "screen_class" to "subscription") })
        screen.tap("Subscribe")
        // Billing answers unpaid: the subscription stays cancelled, with the payment error dialog.
        val refused = payByCardInTheDropIn(2500)
        assertFalse(refused, refused.contains("Authorised"))
        assertTrue(dialogShows("Payment failed"))
        assertEquals(Subscription.ViewType.Cancelled, storedSubscription().status.viewType)

        BackendStub.setPaymentsPaid(true)
        screen.tap("Subscribe")
        val paid = payByCardInTheDropIn(2500)
        assertTrue(paid, paid.contains("Authorised"))
        // Back on the details, which the back end now holds active.
        assertTrue(screen.shows("Active"))
        assertEquals(Subscription.ViewType.Active, storedSubscription().status.viewType)
    }

    /** Waits for [text] in the latest dialog window (the screen's own window does not hold it). */
    private fun dialogShows(text: String): Boolean {
        repeat(100) {
            val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
            if (dialog != null && text in com.valranor.android.start.Start.texts(dialog.window!!.decorView)) return true
            screen.settle()
        }
        return false
    }

    @Test
    fun orderNowListsTheMarketsWaysToOrder() {
        start("alex@example.com", "coffee-lover-1")
        // home's "Ways to order" card opens its page, whose Order now button (ORDER_NOW) opens it
        screen.tap("Ways to order")
        screen.tap("Order now")
        assertTrue(screen.shows("How would you like your order?"))
        assertTrue(screen.shows("Click & collect"))
        assertTrue(screen.shows("Delivered to your door."))
        screen.tap("Delivery")
        // The option's link opens outside the app (app/viewmodel/ViewActionHandler).
        val opened = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://shop.example/en-GB/delivery", opened.action to opened.dataString)
    }
}
