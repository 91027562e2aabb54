/*
 * Runs sign-in and sign-up with the SNA_AUTH_VALIDATION flag set on BackendStub and the active
 * network reported as cellular, then checks where each carrier outcome leads. setSnaOutcome picks
 * the outcome per test. With none set the number is confirmed and no text is sent, which
 * lastSmsCode returning null shows. The form on HostedLoginStandIn is global, so it is saved when
 * the instance is built and put back after each test.
 */
package signup

import account.ui.AppScreen
import account.ui.AppScreenTest
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import app.account.AccountRepository
import com.auth0.android.provider.HostedLoginStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.backend.BackendStub

/**
 * Jobs 11 and 12: with the SNA_AUTH_VALIDATION flag on and the phone on its mobile network, the
 * number is verified silently by the carrier (the stand-in's check page) during sign-in and
 * sign-up; a number the carrier refuses opens the mobile number update screen, an inconclusive
 * check falls back to the texted code.
 */
class NetworkSignInTest : AppScreenTest() {
    private val page = HostedLoginStandIn.form
    private val phone = "+447700900789"

    @Before
    fun onTheMobileNetworkWithTheFlagOn() {
        // Set before any screen starts in the test, so the flag is already on when the sign-in
        // runs.
        BackendStub.setFlag("SNA_AUTH_VALIDATION", true)
        val connectivity = ApplicationProvider.getApplicationContext<android.app.Application>().getSystemService(ConnectivityManager::class.java)!!
        val cellular = ShadowNetworkCapabilities.newInstance()
        shadowOf(cellular).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        // Marks the active network as a cellular transport, so reading the active network's
        // capabilities reports a mobile connection.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, cellular)
    }

    @After
    fun restorePage() {
        HostedLoginStandIn.form = page
    }

    private fun signedInEmail(): String? {
        val session = GlobalContext.get().get<AccountRepository>()
        val deadline = System.currentTimeMillis() + 20_000
        // Settles for up to 20 seconds until credentials are stored; on timeout the email is still
        // read, so the equality check reports the failure.
        while (session.getUserCredentials() == null && System.currentTimeMillis() < deadline) screen.settle()
        return runBlocking { session.remoteSource.getUserEmail() }
    }

    private fun signInAsRiley() {
        HostedLoginStandIn.form = mapOf("emailId" to "riley@example.com", "password" to "coffee-lover-6")
        screen = AppScreen()
        // No screen is asserted here, because where the sign-in lands depends on the carrier
        // outcome each test sets.
        screen.tap("Sign in")
    }

    @Test
    fun theCarrierConfirmsTheNumberAndTheSignInCompletesWithoutACode() {
        signInAsRiley()
        assertEquals("riley@example.com", signedInEmail())
        // No text to the number shows the code path was never taken.
        assertNull(BackendStub.lastSmsCode(phone))
    }

    @Test
    fun aNewAccountIsVerifiedByTheCarrierBeforeHome() {
        HostedLoginStandIn.form = mapOf(
            "emailId" to "noor@example.com", "password" to "coffee-lover-7",
            "givenName" to "Noor", "familyName" to "Said", "phoneNumber" to "+447700900555",
        )
        screen = AppScreen()
        screen.tap("Create an account")
        assertEquals("noor@example.com", signedInEmail())
        assertNull(BackendStub.lastSmsCode("+447700900555"))
    }

    @Test
    fun aNumberTheCarrierRefusesOpensTheMobileNumberUpdate() {
        // Set before the tap, since the carrier check runs during the sign-in the tap starts.
        BackendStub.setSnaOutcome("sna_phone_number_mismatch")
        signInAsRiley()
        assertTrue(screen.shows("Update your mobile number"))
        assertTrue(screen.shows("The mobile number on your account doesn't match this phone. Please contact us to update it."))
    }

    @Test
    fun anInconclusiveCheckFallsBackToTheTextedCode() {
        BackendStub.setSnaOutcome("sna_error")
        signInAsRiley()
        assertTrue(screen.shows("Enter your code"))
        // An inconclusive answer must both open the code screen and actually text a code.
        assertNotNull(BackendStub.lastSmsCode(phone))
    }

    @Test
    fun aCarrierAnswerTheAppDoesNotKnowEndsTheSignInWithAnError() {
        BackendStub.setSnaOutcome("sna_unknown_answer")
        HostedLoginStandIn.form = mapOf("emailId" to "riley@example.com", "password" to "coffee-lover-6")
        // Form and screen are set up here rather than through signInAsRiley so the choreographer
        // can be paused between starting the screen and tapping.
        screen = AppScreen()
        // From here frames follow the clock, as on a phone; else Robolectric runs a busy button's
        // spinner frame after frame, without end, whenever the main looper idles.
        ShadowChoreographer.setPaused(true)
        screen.tap("Sign in")
        assertTrue(screen.shows("We couldn't sign you in. Please try again."))
    }
}
