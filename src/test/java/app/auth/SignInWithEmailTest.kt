/*
 * Runs SignInWithEmailUseCase and CreateAccountUseCase against the stub back end, using the test
 * kit's auth, sign-in service, store and listener. A hosted sign-in has to come first. With one,
 * the use case returns CredentialsSuccess and the store's remote source holds the token and
 * e-mail. Without one, it returns LoginError and keeps nothing. The sign-up test also swaps the
 * stubbed hosted login form and puts it back afterwards, and the stub back end is reset after
 * every test.
 */
package app.auth

import account.profile.ProfileEmployeeSync
import account.profile.ProfileFetcher
import account.profile.ProfileLoader
import account.ui.AccountTestKit
import android.app.Activity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.valranor.android.shared.api.domain.account.data.model.CreateAccountPayload
import org.robolectric.Robolectric
import com.auth0.android.provider.HostedLoginStandIn
import app.common.DeviceInfo
import app.rewards2.InMemoryRewardsRepository
import app.rewards4.DualRewardsStore
import app.session2.ElapsedRealtimeClock
import app.session2.SessionClock
import app.session2.SyncedTime
import auth2.CredentialsSuccess
import auth2.LoginError
import kotlinx.coroutines.runBlocking
import app.sync3.MemorySessionStore
import session.LocaleSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import stubs.backend.BackendStub

/** Job 9: signing up, and signing in completed with the back end (the session and the e-mail kept). */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class SignInWithEmailTest {
    private val kit = AccountTestKit()

    /**
     * Builds a fresh use case on each call. All its parts share the kit's auth, sign-in service
     * and store, so the credentials the use case keeps are the ones the tests read from kit.store.
     */
    private fun useCase() = SignInWithEmailUseCase(
        kit.auth, kit.signIn, kit.store, ProfileFetcher(kit.store, kit.listener),
        DualRewardsStore(InMemoryRewardsRepository(), InMemoryRewardsRepository()),
        ProfileLoader(kit.auth, kit.store, ProfileEmployeeSync(kit.signIn, kit.store, DeviceInfo(null, null, null)), LocaleSource(MemorySessionStore(), MemorySessionStore())),
        SessionClock(SyncedTime(), lazyOf(ElapsedRealtimeClock.SYSTEM), lazyOf(Unit)),
    )

    @After
    fun reset() = BackendStub.reset()

    @Test
    fun aHostedSignInIsCompletedAndItsSessionKept() = runBlocking {
        kit.signInAlex()

        // The cast fails the test with ClassCastException if the result is anything but a success.
        val signedIn = useCase().invoke() as CredentialsSuccess

        // the session is kept (the in-memory copy; the disk copy is written in the background)
        assertEquals(signedIn.credentials.idToken, kit.store.remoteSource.getUserCredentials()!!.id_token)
        assertEquals("alex@example.com", kit.store.remoteSource.getUserEmail())
    }

    @Test
    fun aNewAccountSignsUpWithTheTextedCodeAndThenSignsIn() = runBlocking {
        // Builds the same sign-up for a given e-mail and SMS code; only those two vary between
        // calls.
        fun payload(email: String, code: String) =
            CreateAccountPayload.WithOtp("Robin", "Lee", email, "tea-lover-2", "+447700900321", "en-GB", timestamp = System.currentTimeMillis(), smsCode = code)
        // an e-mail that already has an account is refused
        val existing = CreateAccountPayload.Default("Sam", "Lee", "sam@example.com", "tea-lover-2", "+447700900321", "en-GB", true, false, "email", 0L)
        assertEquals(409, (CreateAccountUseCase(kit.signIn).invoke(existing) as app.error.ApiError).code)
        // without a code the back end texts one and asks for it
        val email = "robin@example.com"
        // With an empty code the back end answers with an error whose message asks for SMS
        // verification, and it texts a code to the given number.
        val asked = CreateAccountUseCase(kit.signIn).invoke(payload(email, "")) as app.error.ApiError
        assertTrue(asked.message.contains("sms_verification_required"))
        // Reads the code the stub last texted to this number, so the next call passes
        // verification.
        val code = stubs.backend.BackendStub.lastSmsCode("+447700900321")
        assertTrue(CreateAccountUseCase(kit.signIn).invoke(payload(email, code)) is app.error.ApiSuccess)

        // the customer types the new account's e-mail and password on the hosted sign-in page
        val page = HostedLoginStandIn.form
        HostedLoginStandIn.form = mapOf("emailId" to email, "password" to "tea-lover-2")
        try {
            // The hosted sign-in has to run before the use case, which completes it with the back
            // end.
            kit.auth.signIn(Robolectric.buildActivity(Activity::class.java).setup().get(), "email", email)
            assertTrue(useCase().invoke() is CredentialsSuccess)
            assertEquals(email, kit.store.remoteSource.getUserEmail())
        } finally {
            HostedLoginStandIn.form = page
        }
    }

    @Test
    fun withoutAHostedSignInTheBackEndRefusesAndNothingIsKept() = runBlocking {
        assertTrue(useCase().invoke() is LoginError)
        assertEquals(null, kit.store.remoteSource.getUserCredentials())
    }
}
