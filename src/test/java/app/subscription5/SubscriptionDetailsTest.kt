/*
 * Drives the subscription view model inside the running app for the US subscriber and checks its
 * ui state after coupon codes are entered. signedInDetails signs sam in through the screen, takes
 * the view model from Koin and loads the subscription. awaitUntil then polls the state while the
 * main looper runs. Both tests wait for telvaDex to be set before entering a code, then wait for
 * the coupon's result to appear in the same state.
 */
package app.subscription5

import account.ui.AppScreen
import account.ui.AppScreenTest
import android.os.Looper
import app.di5.ErrorState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

/** The subscription details view model's coupon rules, in the running app for the US subscriber. */
class SubscriptionDetailsTest : AppScreenTest() {

    private fun signedInDetails(): SubscriptionViewModel {
        screen = AppScreen()
        screen.signIn("sam@example.com", "coffee-lover-2")
        return GlobalContext.get().get<SubscriptionViewModel>().also { runBlocking { it.loadSubscription() } }
    }

    /**
     * Polls for up to ten seconds, idling the main looper and sleeping 20 ms between checks; the
     * final assertTrue fails the test when time runs out rather than letting it carry on with a
     * condition that never held.
     */
    private fun awaitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    @Test
    fun showsTheSubscriptionAndAppliesACoupon() {
        val details = signedInDetails()
        awaitUntil { details.uiState.value.telvaDex != null }
        assertEquals("us-club-pret-plan", details.uiState.value.telvaDex!!.planId)

        // Only the code is changed here; whether the coupon took effect is read from the ui state,
        // not from a return value.
        details.onCouponCodeChanged("HALFPRICE")
        awaitUntil { details.uiState.value.telvaDex?.discount?.couponId == "HALFPRICE" }
        assertTrue(details.uiState.value.promoApplyRemoveState !is ErrorState)
    }

    @Test
    fun aCouponTheBackEndDoesNotKnowIsRefused() {
        val details = signedInDetails()
        awaitUntil { details.uiState.value.telvaDex != null }

        details.onCouponCodeChanged("NOPE")
        // An unknown code ends in ErrorState with no discount on telvaDex and isPromoSuccess
        // false.
        awaitUntil { details.uiState.value.promoApplyRemoveState is ErrorState }
        assertFalse(details.uiState.value.isPromoSuccess)
        assertEquals(null, details.uiState.value.telvaDex!!.discount)
    }
}
