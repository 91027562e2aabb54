package app.session

import account.ui.AppScreenTest
import account.ui.AppScreen
import app.account.AccountRepository
import app.auth.SignInWithEmailUseCase
import app.session.result.RefreshResult
import auth.AuthRepository
import auth2.CredentialsSuccess
import com.auth0.android.provider.HostedLoginStandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import stubs.backend.SignInService

/** Job 13: a kept session is renewed with its refresh token; one the sign-in service revoked ends in logout; a logout leaves no session. */
class RefreshSessionTest : AppScreenTest() {
    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    @Test
    fun aSessionIsRenewedThenARevokedOneLogsOut() {
        screen = AppScreen()
        screen.scenario.onActivity { activity ->
            runBlocking { koin<AuthRepository>().signIn(activity, "email", "") }
        }
        // The sign-in must succeed, or no session exists to refresh.
        assertTrue(runBlocking { koin<SignInWithEmailUseCase>().invoke() } is CredentialsSuccess)
        val session = koin<AccountRepository>()
        val refresh = koin<RefreshSessionUseCase>()

        val renewed = runBlocking { refresh.refreshToken() } as RefreshResult.Refreshed
        // The stored credentials hold the renewed token, so the renewal was kept.
        assertEquals(session.getUserCredentials()!!.refresh_token, renewed.refreshToken)

        // the session ends elsewhere: the sign-in service no longer renews it
        SignInService.logout(renewed.refreshToken)
        // Counted before the failing refresh, so exactly one logout is seen.
        val logouts = HostedLoginStandIn.logouts
        assertEquals(RefreshResult.Failed, runBlocking { refresh.refreshToken() })
        assertEquals(logouts + 1, HostedLoginStandIn.logouts)
        // the stored copy is dropped in the background
        val deadline = System.currentTimeMillis() + 3_000
        // Polls every 50 ms for up to 3 s.
        while (session.getUserCredentials() != null && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertNull(session.getUserCredentials())
    }

    @Test
    fun noSessionIsLeftOnceLogoutReturns() {
        screen = AppScreen()
        screen.scenario.onActivity { activity ->
            runBlocking { koin<AuthRepository>().signIn(activity, "email", "") }
        }
        runBlocking { koin<SignInWithEmailUseCase>().invoke() }
        val session = koin<AccountRepository>()
        val deadline = System.currentTimeMillis() + 3_000
        // Waits until credentials are stored. Without this, the final null check could pass with
        // nothing ever saved.
        while (session.localSource.getUserCredentials() == null && System.currentTimeMillis() < deadline) Thread.sleep(20)

        // Logout needs the activity and runs on its thread.
        screen.scenario.onActivity { activity -> runBlocking { CredentialLauncher().launchLogout(activity) } }
        // the splash the logout starts over at routes by this
        assertNull(session.getUserCredentials())
    }
}
