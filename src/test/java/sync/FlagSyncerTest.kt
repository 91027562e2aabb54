package sync

import analytics.AnalyticsProvider
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.config.FlagServiceSettings
import app.featureflag.mapping.FeatureFlagMapper
import app.flow.AuthRepository
import app.flow.ClientRepository
import com.valranor.android.shared.featureflag.data.api.FeatureFlagApi
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import com.valranor.android.shared.featureflag.domain.model.FeatureFlagItem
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
import stubs.backend.BackendStub

@RunWith(RobolectricTestRunner::class)
// A plain Application: these parts don't need App's start-up.
@Config(application = Application::class)
class FlagSyncerTest {

    /**
     * Unknown keys are skipped, so fields the models lack don't fail parsing. The mapper and the
     * store share this instance.
     */
    private val json = Json { ignoreUnknownKeys = true }
    private val mapper = FeatureFlagMapper(json, AnalyticsProvider())
    private val store = ClientRepository(ApplicationProvider.getApplicationContext(), mapper, json)

    @After
    fun tearDown() {
        // Stopped even when an assertion fails first, so a later test doesn't find it still
        // running.
        BackendStub.stop()
    }

    private fun newSyncer(): FlagSyncer {
        // Built as the app's "feature-flag" Retrofit is: on the URL the setting gives.
        val api = Retrofit.Builder()
            .baseUrl(FlagServiceSettings.baseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(FeatureFlagApi::class.java)
        return FlagSyncer(store, AuthRepository(), lazy { api }, mapper, AnalyticsProvider())
    }

    /**
     * single throws when the flag is absent or listed twice.
     */
    private fun FlagSyncer.flag(flag: FeatureFlag) = cache.flags.single { it.id == flag }.isEnabled

    @Test
    fun syncFetchesTheMarketsFlagsAndKeepsThemWhenTheServiceIsDown() = runBlocking {
        BackendStub.start()
        val syncer = newSyncer()
        syncer.sync("US")

        // The US market turns loyalty on over the default; other flags keep their defaults.
        assertTrue(syncer.flag(FeatureFlag.MOBILE_ANDROID_US_LOYALTY))
        assertEquals(false, syncer.flag(FeatureFlag.MOBILE_ANDROID_UK_GLOBAL_KILL_SWITCH))
        // Copied while the service is still up, to compare with the offline result.
        val synced = syncer.cache.flags.toList()

        // With the service gone, the flags stored by the last sync are used.
        BackendStub.stop()
        // Uses the same store as the first syncer, which holds what the last sync kept.
        val offline = newSyncer()
        offline.sync("US")
        assertEquals(synced, offline.cache.flags.toList())
    }
}
