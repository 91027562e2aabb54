package app.auth

import account.profile.ProfileEmployeeSync
import account.profile.ProfileFetcher
import account.profile.ProfileLoader
import account.ui.AccountTestKit
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.common.DeviceInfo
import app.rewards2.InMemoryRewardsRepository
import app.rewards4.DualRewardsStore
import app.session2.ElapsedRealtimeClock
import app.session2.SessionClock
import app.session2.SyncedTime
import auth2.CredentialsSuccess
import auth2.LoginError
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import stubs.backend.BackendStub

/** Job 9: signing in completes with the back end and keeps the session, the e-mail and the profile. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class SignInWithEmailTest {
    private val kit = AccountTestKit()

    private fun useCase() = SignInWithEmailUseCase(
        kit.auth, kit.signIn, kit.store, ProfileFetcher(kit.store, kit.listener),
        DualRewardsStore(InMemoryRewardsRepository(), InMemoryRewardsRepository()),
        ProfileLoader(kit.auth, kit.store, ProfileEmployeeSync(kit.signIn, kit.store, DeviceInfo(null, null, null))),
        SessionClock(SyncedTime(), lazyOf(ElapsedRealtimeClock.SYSTEM), lazyOf(Unit)),
    )

    @After
    fun reset() = BackendStub.reset()

    @Test
    fun aHostedSignInIsCompletedAndItsSessionKept() = runBlocking {
        kit.signInAlex()

        assertTrue(useCase().invoke() is CredentialsSuccess)

        assertTrue(kit.store.getUserCredentials()!!.access_token.isNotEmpty())
        assertEquals("alex@example.com", kit.store.getToken())
        assertEquals("alex@example.com", kit.store.getProfile()!!.email)
    }

    @Test
    fun withoutAHostedSignInTheBackEndRefusesAndNothingIsKept() = runBlocking {
        assertTrue(useCase().invoke() is LoginError)
        assertEquals(null, kit.store.getUserCredentials())
    }
}
