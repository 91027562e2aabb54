package account.ui

import account.profile.MarketSelector
import android.app.Activity
import app.auth.SignInWithEmailUseCase
import auth.AuthRepository
import auth2.LoginError
import com.auth0.android.provider.HostedLoginStandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import android.Manifest
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.rewards4.DualRewardsStore
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertTrue
import app.account.AccountRepository
import org.junit.Test
import app.navigation.Navigator
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowAlertDialog
import com.ketch.android.Ketch
import com.launchdarkly.sdk.android.LDClient

/** Jobs 14, 15, 16, 17, 19, 21 and 24: a signed-in customer's account tab (with its version row), personal details, privacy settings, notification preferences, account deletion and order history. */
class AccountScreenTest : AppScreenTest() {
    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    /** alex (or [email]) signs in, and the app starts on the account tab. */
    private fun accountTab(email: String = "alex@example.com", password: String = "coffee-lover-1") {
        HostedLoginStandIn.form = mapOf("emailId" to email, "password" to password)
        runBlocking {
            koin<AuthRepository>().signIn(Robolectric.buildActivity(Activity::class.java).setup().get(), "email", email)
            koin<SignInWithEmailUseCase>().invoke()
            koin<MarketSelector>().select()
        }
        screen = AppScreen(signedOut = false)
        screen.tap("Account")
    }

    @Test
    fun theAccountTabListsTheSectionsAndItsHelpLinksOpenTheWebView() {
        accountTab()
        assertTrue(screen.shows("Personal details"))
        assertTrue(screen.shows("Order history"))
        assertTrue(screen.shows("Help"))
        assertTrue(screen.shows("1.0.0 (1)"))

        screen.tap("FAQs")
        assertTrue(screen.shows("Close"))
    }

    @Test
    fun orderHistoryOpensFromTheTab() {
        accountTab()
        screen.tap("Order history")
        assertTrue(screen.shows("No orders yet"))
    }

    @Test
    fun thePushBannerShowsWhileTheOptInFlagIsOnAndNoAnswerIsStored() {
        accountTab()
        // the flag off counts as notifications on
        assertTrue(screen.gone("Turn on notifications to hear about your orders."))
        LDClient.get().setFlag("MOBILE_ANDROID_OPT_IN_PUSH_NOTIFICATION", true)
        try {
            assertTrue(screen.shows("Turn on notifications to hear about your orders."))
        } finally {
            LDClient.get().setFlag("MOBILE_ANDROID_OPT_IN_PUSH_NOTIFICATION", false)
        }
    }

    @Test
    fun personalDetailsShowTheProfileAndDeletingTheAccountEndsItAtTheBackEnd() {
        accountTab()
        screen.tap("Personal details")
        assertTrue(screen.shows("alex@example.com"))

        screen.tap("Delete account")
        assertTrue(screen.shows("Here is what happens:"))
        assertTrue(screen.shows("Keep my account"))
        screen.tap("Continue")
        assertTrue(screen.shows("Account deleted"))
        // the back end no longer signs the customer in
        HostedLoginStandIn.form = mapOf("emailId" to "alex@example.com", "password" to "coffee-lover-1")
        val result = runBlocking { koin<AuthRepository>().signIn(Robolectric.buildActivity(Activity::class.java).setup().get(), "email", "alex@example.com") }
        assertTrue(result.toString(), result is LoginError)

        // Done signs out: the stored session goes (its disk copy is dropped in the background)
        screen.tap("Done")
        val session = koin<AccountRepository>()
        val deadline = System.currentTimeMillis() + 10_000
        while (session.getUserCredentials() != null && System.currentTimeMillis() < deadline) screen.settle()
        assertNull(session.getUserCredentials())
    }

    @Test
    fun aLiveSubscriptionShowsOnTheTabAndStopsTheDeletionLeadingToItsDetails() {
        accountTab("sam@example.com", "coffee-lover-2")
        // the subscription's details store it for the other screens
        koin<Navigator>().navigate(NavigatorDestination.SubscriptionDetailsDestination)
        assertTrue(screen.shows("Change plan"))
        screen.tap("Account")
        assertTrue(screen.shows("Manage subscription"))
        screen.tap("Personal details")
        screen.tap("Delete account")
        screen.tap("Continue")
        assertTrue(screen.shows("Active subscription"))
        screen.tap("Cancel subscription")
        assertTrue(screen.shows("Change plan"))
    }

    @Test
    fun turningNotificationsOnAsksThePermissionAndKeepsTheAnswer() {
        accountTab()
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        screen.tap("Notification preferences")
        assertTrue(screen.shows("Notifications are off"))

        screen.tap("Turn on notifications")
        assertTrue(screen.shows("Notifications are on"))
        assertEquals("authorised", koin<DualRewardsStore>().getPushState())
    }

    @Test
    fun privacySettingsOpenTheConsentCentreAndSavingReportsTheChoice() {
        accountTab()
        screen.tap("Privacy settings")
        val centre = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(centre.isShowing)

        // allow analytics, then save: the consent service hears the choice
        shadowOf(centre).clickOnItem(1)
        centre.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        screen.settle()
        assertEquals(true, Ketch.consent.purposes?.get("analytics"))
        assertEquals(false, Ketch.consent.purposes?.get("behavioral_advertising"))
    }
}
