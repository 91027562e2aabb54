package auth

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import analytics.event.AnalyticsEvent
import analytics.event.CompositeAnalyticsListener
import app.session2.SessionClock
import app.session2.ElapsedRealtimeClock
import app.session2.SyncedTime
import auth2.AuthSuccess
import auth2.CredentialsSuccess
import auth2.LoginCanceled
import auth2.LoginError
import auth2.LogoutSuccess
import auth2.SessionRequired
import auth2.UnsupportedMarket
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.authentication.storage.SharedPreferencesStorage
import com.auth0.android.provider.HostedLoginStandIn
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import tracking.AnalyticsListener
import stubs.backend.BackendStub
import userinfo.UserInfoLookup

/** Sign-in, session restore, refresh and logout through AuthRepository and the hosted sign-in. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class AuthRepositoryTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * A started Activity, which the sign-in, sign-up and logout calls need.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val events = mutableListOf<AnalyticsEvent?>()

    /**
     * Each test builds its own repository, and its analytics events go into this test's list.
     */
    private fun repository() = authRepository(context, events)

    @After
    fun resetSignInPage() {
        HostedLoginStandIn.form = mapOf("emailId" to "alex@example.com", "password" to "coffee-lover-1")
        BackendStub.reset()
    }

    @Test
    fun signInStoresASessionWhoseTokenAndProfileAreRead() = runBlocking {
        val repository = repository()

        val result = repository.signIn(activity, "email", "alex@example.com")

        assertTrue(result is CredentialsSuccess)
        val session = repository.getSessionState() as AuthSuccess
        // The header is the stored access token with a Bearer prefix, read back from the session
        // that the sign-in saved.
        assertEquals("Bearer ${session.data.access_token}", repository.getAuthorizationHeader())
        assertEquals("alex@example.com", repository.getProfile()?.email)
        assertEquals("en-GB", repository.getClaimValue("locale", null))
    }

    @Test
    fun signUpThenRestoreRenewsTheSessionAndLogoutSignalsTheEnd() = runBlocking {
        HostedLoginStandIn.form = mapOf("emailId" to "new@example.com", "password" to "flat-white-9", "givenName" to "Nia")
        val repository = repository()
        assertTrue(repository.signUp(activity, "sms") is CredentialsSuccess)
        // Keeps what authenticate gives before the restore, so the test can show that the restore
        // renewed it.
        val before = repository.authenticate()

        // The collector is started, and given a turn by yield, before restoreSession runs, so it
        // is already collecting when the signal is sent.
        val refreshed = async { repository.refreshSignal.first() }
        yield()
        assertTrue(repository.restoreSession() is CredentialsSuccess)
        // A restore signals true; the logout below signals false.
        assertTrue(refreshed.await())
        assertNotEquals(before, repository.authenticate())
        assertEquals("Nia", repository.getProfile()?.givenName)

        val ended = async { repository.refreshSignal.first() }
        yield()
        assertEquals(LogoutSuccess, repository.logout(activity))
        assertEquals(false, ended.await())
    }

    @Test
    fun withoutASessionNothingIsSentAndFailedLoginsStoreNothing() = runBlocking {
        val repository = repository()
        assertEquals(SessionRequired, repository.getSessionState())
        assertNull(repository.getAuthorizationHeader())

        HostedLoginStandIn.nextFailure = AuthenticationException("a0.authentication_canceled", "User closed the page")
        assertEquals(LoginCanceled, repository.signIn(activity, "email", "alex@example.com"))
        HostedLoginStandIn.form = mapOf("emailId" to "alex@example.com", "password" to "wrong-password")
        assertTrue(repository.signIn(activity, "email", "alex@example.com") is LoginError)
        // Neither failed attempt left a session behind.
        assertEquals(SessionRequired, repository.getSessionState())
    }

    /**
     * The de-rDE qualifier runs this test with a German locale, for which signUp returns
     * UnsupportedMarket.
     */
    @Test
    @Config(qualifiers = "de-rDE")
    fun aSignUpInAMarketTheAppDoesNotServeEndsTheNewSession() = runBlocking {
        HostedLoginStandIn.form = mapOf("emailId" to "max@example.com", "password" to "espresso-42")
        val repository = repository()
        // Counts logouts before the call, so the test can show that signUp ended the hosted
        // session exactly once.
        val logouts = HostedLoginStandIn.logouts

        assertEquals(UnsupportedMarket, repository.signUp(activity, "sms"))
        assertEquals(logouts + 1, HostedLoginStandIn.logouts)
        assertEquals(SessionRequired, repository.getSessionState())
    }
}

/** An AuthRepository over the hosted sign-in stand-in, as the app wires it. */
internal fun authRepository(context: android.app.Application, events: MutableList<AnalyticsEvent?> = mutableListOf()): AuthRepository {
    val manager = AuthManager(context)
    // Auth0's credentials manager keeps credentials in SharedPreferencesStorage on the application
    // context, so repositories built here over the same context read the same stored session.
    val storage = com.auth0.android.authentication.storage.CredentialsManager(
        AuthenticationAPIClient(com.auth0.android.Auth0(AuthManager.CLIENT_ID, AuthManager.DOMAIN)),
        SharedPreferencesStorage(context)
    )
    val listener = tracking.RecordingListener(events)
    // Every dependency is wrapped in lazyOf, so it is built here rather than on its first use.
    return AuthRepository(
        lazyOf(manager),
        lazyOf(CredentialsManager(lazyOf(storage), lazyOf(CredentialsFetcher(storage)))),
        lazyOf(UserInfoLookup()),
        lazyOf(CompositeAnalyticsListener(listener, listener, listener)),
        lazyOf(SessionClock(SyncedTime(), lazyOf(ElapsedRealtimeClock.SYSTEM), lazyOf(Unit))),
        lazyOf(Unit),
    )
}
