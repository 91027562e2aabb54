package account.ui

import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.provider.HostedLoginStandIn
import com.valranor.android.AndroidHostRunner
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import stubs.backend.BackendStub

/** Job 8: a signed-out start reaches onboarding, whose sign-in opens the hosted sign-in page. */
@RunWith(AndroidHostRunner::class)
class OnboardingTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backEnd() {
            BackendStub.start()
        }
    }

    @After
    fun tearDown() {
        HostedLoginStandIn.nextFailure = null
        BackendStub.reset()
        stopKoin()
    }

    @Test
    fun aSignedOutStartShowsOnboardingAndARefusedSignInSaysSo() {
        val screen = AppScreen()
        assertTrue(screen.shows("Sign in"))
        assertTrue(screen.shows("Create an account"))

        HostedLoginStandIn.nextFailure = AuthenticationException("access_denied", "Wrong email or password")
        screen.tap("Sign in")
        assertTrue(screen.shows("We couldn't sign you in. Please try again."))
    }
}
