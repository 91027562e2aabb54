package signup

import account.ui.AppScreen
import account.ui.AppScreenTest
import app.account.AccountRepository
import com.auth0.android.provider.HostedLoginStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import stubs.backend.BackendStub

/**
 * Job 10: a customer whose number is not verified yet (riley@example.com in the stand-in's seed)
 * signs in from onboarding; the back end texts a code and the code screen opens; the right code
 * completes the sign-in. Silent network authentication is off (its flag's default).
 */
class CodeSignInTest : AppScreenTest() {
    private val page = HostedLoginStandIn.form
    private val phone = "+447700900789"

    @After
    fun restorePage() {
        HostedLoginStandIn.form = page
    }

    private fun signInAsRiley() {
        HostedLoginStandIn.form = mapOf("emailId" to "riley@example.com", "password" to "coffee-lover-6")
        screen = AppScreen()
        screen.tap("Sign in")
        assertTrue(screen.shows("Enter your code"))
    }

    private fun signedInEmail(): String? {
        val session = GlobalContext.get().get<AccountRepository>()
        val deadline = System.currentTimeMillis() + 20_000
        while (session.getUserCredentials() == null && System.currentTimeMillis() < deadline) screen.settle()
        return runBlocking { session.remoteSource.getUserEmail() }
    }

    @Test
    fun theTextedCodeCompletesTheSignIn() {
        signInAsRiley()
        screen.type("Code", BackendStub.lastSmsCode(phone))
        screen.tap("Verify")
        assertEquals("riley@example.com", signedInEmail())
        assertTrue(screen.gone("Enter your code"))
    }

    @Test
    fun aWrongCodeIsRefusedAndARunOutCodeNeedsANewOne() {
        signInAsRiley()
        val sent = BackendStub.lastSmsCode(phone)
        screen.type("Code", if (sent == "000000") "111111" else "000000")
        screen.tap("Verify")
        assertTrue(screen.shows("That code isn't right. Check the text we sent and try again."))

        BackendStub.expireSmsCodes()
        screen.type("Code", sent)
        screen.tap("Verify")
        assertTrue(screen.shows("That code has run out. Ask for a new one."))

        screen.tap("Send a new code")
        val renewed = BackendStub.lastSmsCode(phone)
        assertNotEquals(null, renewed)
        screen.type("Code", renewed)
        screen.tap("Verify")
        assertEquals("riley@example.com", signedInEmail())
    }
}
