package account.ui

import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.provider.HostedLoginStandIn
import com.valranor.android.AndroidHostRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import app.account.AccountRepository
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import stubs.backend.BackendStub

/** Job 8: a signed-out start reaches onboarding, whose sign-in opens the hosted sign-in page and then the tabs. */
@RunWith(AndroidHostRunner::class)
class OnboardingTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backEnd() {
            BackendStub.start()
        }
    }

    private lateinit var screen: AppScreen

    @After
    fun tearDown() {
        // a live activity would keep the next test's Compose from going idle
        if (::screen.isInitialized) {
            screen.scenario.close()
            // the next test starts as it expects, signed out
            screen.signOut()
        }
        // Cleared so a refused sign-in does not carry over into the next test.
        HostedLoginStandIn.nextFailure = null
        BackendStub.reset()
        stopKoin()
    }

    @Test
    fun signingInFromOnboardingKeepsTheSessionAndLeavesForHome() {
        screen = AppScreen()
        assertTrue(screen.shows("Sign in"))

        // the hosted page's form is a seed customer's (HostedLoginStandIn.form)
        screen.tap("Sign in")
        // The same repository instance the running app signs in through.
        val session = GlobalContext.get().get<AccountRepository>()
        val deadline = System.currentTimeMillis() + 20_000
        // Polls for up to 20 s without failing; the email assertion below reports a timeout.
        while (session.getUserCredentials() == null && System.currentTimeMillis() < deadline) screen.settle()
        assertEquals("alex@example.com", runBlocking { session.remoteSource.getUserEmail() })
        assertTrue(screen.gone("Create an account"))

        // the tabs load from the back end that signed the customer in
        screen.tap("Menu")
        assertTrue(screen.shows("Hot Drinks"))
        screen.tap("Wallet")
        val stars = System.currentTimeMillis() + 20_000
        // Waits up to 20 s for any text containing "3 stars". A failure message lists what was on
        // screen.
        while (screen.texts().none { "3 stars" in it } && System.currentTimeMillis() < stars) screen.settle()
        assertTrue(screen.texts().toString(), screen.texts().any { "3 stars" in it })
    }

    @Test
    fun aSignedOutStartShowsOnboardingAndARefusedSignInSaysSo() {
        screen = AppScreen()
        assertTrue(screen.shows("Sign in"))
        assertTrue(screen.shows("Create an account"))

        // Set before the tap, so the hosted sign-in that the tap opens is refused.
        HostedLoginStandIn.nextFailure = AuthenticationException("access_denied", "Wrong email or password")
        screen.tap("Sign in")
        assertTrue(screen.shows("We couldn't sign you in. Please try again."))
    }
}
