/*
 * Builds the flag pipeline by hand against the back-end stub: mapper, syncer, US market config,
 * flag store and repository. It then checks that refreshFlags reads the market's flags and that a
 * change on the flag service reaches the store's observed value. The test starts the stub itself,
 * and the teardown stops it and closes the flag client.
 */
package app.featureflag

import analytics.AnalyticsProvider
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.config.FlagServiceSettings
import app.featureflag.mapping.FeatureFlagMapper
import app.flow.AuthRepository
import app.flow.ClientRepository
import app.market.MarketConfigRepository
import app.sync3.MemorySessionStore
import auth.AuthManager
import com.launchdarkly.sdk.android.LDClient
import com.valranor.android.shared.common.domain.model.market.Market
import com.valranor.android.shared.featureflag.data.api.FeatureFlagApi
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import session.LocaleSource
import stubs.backend.BackendStub
import sync.FlagSyncer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeatureFlagRepositoryTest {

    @After
    fun tearDown() {
        // Stopping the stub and closing the flag client after each test keeps their state from
        // carrying into the next test.
        BackendStub.stop()
        LDClient.close()
    }

    @Test
    fun refreshSyncsTheMarketsFlagsAndTheFlagServiceReportsChanges() = runBlocking {
        BackendStub.start()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val json = Json { ignoreUnknownKeys = true }
        val mapper = FeatureFlagMapper(json, AnalyticsProvider())
        val api = Retrofit.Builder().baseUrl(FlagServiceSettings.baseUrl())
            .addConverterFactory(GsonConverterFactory.create()).build().create(FeatureFlagApi::class.java)
        val syncer = FlagSyncer(ClientRepository(app, mapper, json), AuthRepository(), lazy { api }, mapper, AnalyticsProvider())
        // The session's stored market is USA, and the market repository reads it through
        // LocaleSource.
        val session = MemorySessionStore().apply { setMarket(Market.USA) }
        // The locale source gets the US session store and a second, empty store, and the last two
        // lazy dependencies yield null.
        val markets = MarketConfigRepository(app, lazy { LocaleSource(session, MemorySessionStore()) }, lazy { null }, lazy { null })
        val flagStore = FlagStore(app, AuthManager(app), markets)
        val repository = FeatureFlagRepositoryImpl(markets, flagStore, syncer)

        // This must run before the flag checks below, which read what the refresh stored.
        repository.refreshFlags()

        // The back end's US flags are read; a flag it doesn't send keeps the caller's default.
        assertTrue(repository.isFlagEnabled(FeatureFlag.MOBILE_ANDROID_US_LOYALTY, false))
        // The flag service's value arrives through the observed flow.
        val observed = flagStore.observeFlag(FeatureFlag.MOBILE_ANDROID_US_LOYALTY)
        assertEquals(false, observed.value)
        // The observed value changes at once: the assertion right after this line reads it with no
        // wait and no further refresh.
        LDClient.get().setFlag(FeatureFlag.MOBILE_ANDROID_US_LOYALTY.flagName, true)
        assertTrue(observed.value)
    }
}
