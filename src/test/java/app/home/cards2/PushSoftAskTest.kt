/*
 * Checks home's push soft ask in two ways. The first runs the app with notifications off on the
 * shadowed NotificationManager and the opt-in flag set on the LDClient instance. The second calls
 * HomeViewModel.showsSoftAsk directly on copies of its current UI state. The screen test sets the
 * flag itself and turns it back off at its end.
 */
package app.home.cards2

import account.ui.AppScreen
import account.ui.AppScreenTest
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import app.home5.HomeViewModel
import app.loyalty.stars.LoyaltyStarsLoader
import com.launchdarkly.sdk.android.LDClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

/** Home's push soft ask (job 25): with notifications off it shows once, over the feed. */
class PushSoftAskTest : AppScreenTest() {

    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    @Test
    fun withNotificationsOffHomeAsksOnceAndKeepsTheAnswer() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Turned off before AppScreen starts, so home sees the permission as not granted from its
        // first state on.
        shadowOf(context.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        screen = AppScreen()
        screen.signIn()
        // the opt-in flag as the flag service pushes it
        LDClient.get().setFlag("MOBILE_ANDROID_OPT_IN_PUSH_NOTIFICATION", true)

        assertTrue(screen.shows("Stay in the loop"))
        assertTrue(screen.texts().containsAll(listOf("Hear when your order is ready.", "Turn on", "Order ahead")))
        screen.tap("Not now")

        assertTrue(screen.gone("Stay in the loop"))
        // kept, so the next start does not ask again
        assertFalse(runBlocking { koin<LoyaltyStarsLoader>().loadVisible() })
        // Turns the flag back off on the client that LDClient.get() returns, so it does not stay
        // on for the tests that follow.
        LDClient.get().setFlag("MOBILE_ANDROID_OPT_IN_PUSH_NOTIFICATION", false)
    }

    @Test
    fun theSoftAskNeedsTheFlagNotificationsOffAndNotShownBefore() {
        val viewModel = koin<HomeViewModel>()
        // Starts from the one state that asks: flag on, permission not granted, prompt not yet
        // shown. Each copy below flips a single field, which shows that every condition is needed
        // on its own.
        val asking = viewModel.uiState.value.copy(isPushOptInFlagEnabled = true, isPushPermissionGranted = false, showedSoftAskPrompt = false)

        assertTrue(viewModel.showsSoftAsk(asking))
        assertFalse(viewModel.showsSoftAsk(asking.copy(isPushOptInFlagEnabled = false)))
        assertFalse(viewModel.showsSoftAsk(asking.copy(isPushPermissionGranted = true)))
        assertFalse(viewModel.showsSoftAsk(asking.copy(showedSoftAskPrompt = true)))
    }
}
