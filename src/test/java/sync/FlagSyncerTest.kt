package sync

import analytics.AnalyticsProvider
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.config.FlagServiceSettings
import app.featureflag.mapping.FeatureFlagMapper
import app.flow.AuthRepository
import app.flow.ClientRepository
import com.sun.net.httpserver.HttpServer
import com.valranor.android.shared.featureflag.data.api.FeatureFlagApi
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import com.valranor.android.shared.featureflag.domain.model.FeatureFlagItem
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
// A plain Application: these parts don't need App's start-up.
@Config(application = Application::class)
class FlagSyncerTest {

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val queries = mutableListOf<String?>()

    @After
    fun tearDown() {
        server.stop(0)
        System.clearProperty(FlagServiceSettings.PROPERTY)
    }

    private val json = Json { ignoreUnknownKeys = true }
    private val mapper = FeatureFlagMapper(json, AnalyticsProvider())
    private val store = ClientRepository(ApplicationProvider.getApplicationContext(), mapper, json)

    private fun newSyncer(): FlagSyncer {
        // Built as the app's "feature-flag" Retrofit is: on the URL the setting gives.
        val api = Retrofit.Builder()
            .baseUrl(FlagServiceSettings.baseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(FeatureFlagApi::class.java)
        return FlagSyncer(store, AuthRepository(), lazy { api }, mapper, AnalyticsProvider())
    }

    @Test
    fun syncFetchesTheMarketsFlagsAndKeepsThemWhenTheServiceIsDown() = runBlocking {
        server.createContext("/v1/feature-flags") { exchange ->
            queries.add(exchange.requestURI.query)
            val body = """[{"id":"SHUTTER_CLICK_AND_COLLECT","isEnabled":true},{"id":"NOT_A_FLAG","isEnabled":true}]"""
                .toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        System.setProperty(FlagServiceSettings.PROPERTY, "http://127.0.0.1:${server.address.port}/")

        val syncer = newSyncer()
        syncer.sync("UK")

        val expected = listOf(FeatureFlagItem(FeatureFlag.SHUTTER_CLICK_AND_COLLECT, true))
        assertEquals(listOf("market=UK"), queries)
        assertEquals(expected, syncer.cache.flags.toList())

        // With the service gone, the flags stored by the last sync are used.
        server.stop(0)
        val offline = newSyncer()
        offline.sync("UK")
        assertEquals(expected, offline.cache.flags.toList())
    }
}
