/*
 * Covers how translations are loaded and looked up. TranslationLoader fills a ModelHolder through
 * a TranslationRepository over a Retrofit ContentfulApi. TranslationLookup reads image assets from
 * the same holder, and LocalizedTextProvider answers from the app's bundled resources. The API is
 * aimed either at the BackendStub's translations URL or at a port where nothing listens, to make
 * the fetch fail. translationCollection stays null until a load succeeds, so a second loader on
 * the same holder can fill it later.
 */
package app.localisation

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.localization.LocalizedTextProvider
import app.translations.StringResource
import app.translations.TranslationFinder
import app.translations.TranslationItems
import app.translations.data.TranslationRepository
import app.translations2.ModelHolder
import com.valranor.android.shared.common.domain.model.market.Market
import com.valranor.android.shared.copy.data.network.ContentfulApi
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.BackendStub

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TranslationsTest {

    /** The content service's translations API over the back-end stand-in (or any other base URL). */
    private fun contentApi(baseUrl: String): ContentfulApi =
        Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).build()
            .create(ContentfulApi::class.java)

    /**
     * Starts the BackendStub, which provides its translations base URL as a system property that
     * is read straight after; the !! fails the test if that property is missing.
     */
    private fun standInApi(): ContentfulApi {
        BackendStub.start()
        return contentApi(System.getProperty(BackendStub.TRANSLATIONS_URL_PROPERTY)!!)
    }

    @After
    fun stopStandIn() = BackendStub.stop()

    /**
     * Picks the loaded item whose id equals the key's id. first throws if the key was not loaded,
     * and !! throws if nothing was loaded at all.
     */
    private fun ModelHolder.item(key: StringResource): TranslationItems =
        translationCollection!!.items.first { it.id == key.id }

    @Test
    fun loadsSeedTranslationsForEveryKeyAndMarket() = runBlocking {
        val state = ModelHolder()
        TranslationLoader(TranslationRepository(standInApi()), state).load()

        // One item is loaded per StringResource entry, so the total equals the number of keys.
        assertEquals(StringResource.entries.size, state.translationCollection!!.total)
        val dateFormat = state.item(StringResource.mobile_market_date_format)
        // Each item holds one plain text per market: the date format puts the day first for GB and
        // the month first for US.
        assertEquals("dd/MM/yyyy", dateFormat.plainGB)
        assertEquals("MM/dd/yyyy", dateFormat.plainUS)
        assertEquals("Commander", state.item(StringResource.mobile_home_buttons_order_now).plainFR)
        // every loaded id names a key of the app
        state.translationCollection!!.items.forEach { assertEquals(it.id, TranslationFinder.findById(it.id!!)?.id) }
    }

    @Test
    fun failedFetchLeavesTranslationsUnloadedForALaterLoad() = runBlocking {
        val state = ModelHolder()
        // nothing listens on port 9 of the loopback
        TranslationLoader(TranslationRepository(contentApi("http://127.0.0.1:9/")), state).load()
        // The failed fetch leaves the collection null rather than empty, so the holder still
        // counts as unloaded.
        assertNull(state.translationCollection)

        // A new loader on the same holder, this time against the stub, fills in the texts the
        // first load missed.
        TranslationLoader(TranslationRepository(standInApi()), state).load()
        assertEquals("Order now", state.item(StringResource.mobile_home_buttons_order_now).plainGB)
    }

    @Test
    fun assetLookupIsEmptyUntilLoadedAndForUnknownMarkets() {
        val state = ModelHolder()
        val lookup = TranslationLookup(state)
        // With no asset collection set, get returns an empty string instead of failing.
        assertEquals("", lookup.get(StringResource.mobile_shutter_order_image, Market.FRANCE.locale))
        // A single asset item keyed mobile_shutter_order_image; every other TranslationItems field
        // is null.
        state.assetCollection = app.translations.DigitalAssetCollection(
            arrayListOf(TranslationItems(null, null, null, null, "mobile_shutter_order_image", null, null,
                app.translations.DigitalAsset("images.example/fr.png")))
        )
        assertEquals("images.example/fr.png", lookup.get(StringResource.mobile_shutter_order_image, Market.FRANCE.locale))
        // The same key is not found for Market.UNKNOWN's locale and returns the empty string too.
        assertEquals("", lookup.get(StringResource.mobile_shutter_order_image, Market.UNKNOWN.locale))
    }

    @Test
    @Config(qualifiers = "fr")
    fun bundledFallbackFollowsTheDeviceLanguage() {
        // Because of the fr qualifier, Robolectric resolves the application's resources in French,
        // so the bundled order-now text is the French one.
        val provider = LocalizedTextProvider(ApplicationProvider.getApplicationContext())
        assertEquals("Commander", provider.getLocalizedString(StringResource.mobile_home_buttons_order_now))
        // keys without a bundled text resolve to an empty string
        assertEquals("", provider.getLocalizedString(StringResource.mobile_shutter_order_image))
    }
}
