/*
 * Calls WalletRepository against the local back-end stub through a real Retrofit client with a
 * Gson converter, once with a signed-in session and once without. repository() builds the client
 * on the stub's URL and records every analytics event in the shared events list. The same
 * recording listener is passed three times to the composite, so one call can record one event
 * several times, and the tests compare events.distinct(). The stub is stopped after each test.
 */
package app.wallet.rewards

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import analytics.event.AnalyticsEvent
import analytics.event.CompositeAnalyticsListener
import analytics.event.CustomEvent
import app.error.ApiError
import app.error.ApiSuccess
import auth.authRepository
import com.valranor.android.shared.api.domain.wallet.data.network.retrofit.WalletApi
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.BackendStub
import tracking.AnalyticsListener

/** The wallet's rewards, stars and wallet pass link as WalletRepository reads them from the back end. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class WalletRepositoryTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val events = mutableListOf<AnalyticsEvent?>()
    /**
     * The wallet repository is given this auth repository, so signing it in gives the wallet calls
     * a session.
     */
    private val auth = authRepository(context)

    private fun repository(): WalletRepository {
        // BackendStub.start gives the base URL that Retrofit needs, so each repository starts the
        // stub before it is built.
        val api = Retrofit.Builder().baseUrl(BackendStub.start())
            .addConverterFactory(GsonConverterFactory.create()).build().create(WalletApi::class.java)
        val listener = tracking.RecordingListener(events)
        return WalletRepository(api, auth, CompositeAnalyticsListener(listener, listener, listener))
    }

    @After
    fun tearDown() {
        BackendStub.stop()
    }

    @Test
    fun aSignedInCustomerSeesStarsRewardsAndTheWalletPass() = runBlocking {
        val repository = repository()
        auth.signIn(Robolectric.buildActivity(Activity::class.java).setup().get(), "email", "alex@example.com")

        val summary = (repository.loadRewardSummary() as ApiSuccess).value
        // The stub's alex account holds 3 stars, with 7 left to the next reward.
        assertEquals(3, summary.totalNoOfStars)
        assertEquals(7, summary.starsLeftToReward)
        // The token itself never reaches analytics.
        assertEquals(CustomEvent("get_reward_summary_api", mapOf("token" to "redacted")), events.distinct().single())
        assertTrue(repository.loadRewards(true) is ApiSuccess)
        assertTrue((repository.loadWalletUrls() as ApiSuccess).value.mobileWallet.contains("wallet/pass/"))
    }

    @Test
    fun withoutASessionTheCallsFailAsErrors() = runBlocking {
        val repository = repository()

        val result = repository.loadRewardSummary()

        // With no sign-in, the stub answers 401 and the repository returns it as an ApiError
        // rather than throwing. The analytics event is still sent, with an empty token value.
        assertEquals(401, (result as ApiError).code)
        assertEquals(CustomEvent("get_reward_summary_api", mapOf("token" to "")), events.distinct().single())
        assertTrue(repository.loadRewards(false) is ApiError)
    }
}
