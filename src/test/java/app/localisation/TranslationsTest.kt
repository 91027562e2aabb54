package app.localisation

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.localization.LocalizedTextProvider
import app.translations.StringResource
import app.translations.TranslationFinder
import app.translations.TranslationItems
import app.translations.data.TranslationRepository
import app.translations2.ModelHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valranor.android.shared.common.domain.model.market.Market
import com.valranor.android.shared.copy.data.model.ApiTranslations
import com.valranor.android.shared.copy.data.model.ContentfulData
import com.valranor.android.shared.copy.data.model.ContentfulDigitalAssetCollection
import com.valranor.android.shared.copy.data.model.ContentfulItems
import com.valranor.android.shared.copy.data.model.ContentfulTranslationCollection
import com.valranor.android.shared.copy.data.network.ContentfulApi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TranslationsTest {

    /** Serves the seed translations of the three markets, as the content service would. */
    private class SeedContentApi(var failing: Boolean = false) : ContentfulApi {
        var calls = 0
        override suspend fun getTranslations(fullUrl: String, token: String): ApiTranslations {
            calls++
            if (failing) throw java.io.IOException("offline")
            fun seed(locale: String): Map<String, String> = Gson().fromJson(
                javaClass.getResourceAsStream("/seed/translations-$locale.json")!!.reader(),
                object : TypeToken<Map<String, String>>() {}.type,
            )
            val gb = seed("en-GB"); val us = seed("en-US"); val fr = seed("fr-FR")
            val items = gb.keys.map { ContentfulItems(it, gb[it], us[it], fr[it], it, null, null, null) }
            return ApiTranslations(
                ContentfulData(ContentfulTranslationCollection(items.size, items), ContentfulDigitalAssetCollection(emptyList()))
            )
        }
    }

    private fun ModelHolder.item(key: StringResource): TranslationItems =
        translationCollection!!.items.first { it.id == key.id }

    @Test
    fun loadsSeedTranslationsForEveryKeyAndMarketOnce() = runBlocking {
        val api = SeedContentApi()
        val state = ModelHolder()
        val loader = TranslationLoader(TranslationRepository(api), state)

        loader.load()
        loader.load()

        assertEquals(1, api.calls)
        assertEquals(StringResource.entries.size, state.translationCollection!!.total)
        val dateFormat = state.item(StringResource.mobile_market_date_format)
        assertEquals("dd/MM/yyyy", dateFormat.plainGB)
        assertEquals("MM/dd/yyyy", dateFormat.plainUS)
        assertEquals("Commander", state.item(StringResource.mobile_home_buttons_order_now).plainFR)
        // every loaded id names a key of the app
        state.translationCollection!!.items.forEach { assertEquals(it.id, TranslationFinder.findById(it.id!!)?.id) }
    }

    @Test
    fun failedFetchLeavesTranslationsUnloadedAndRetries() = runBlocking {
        val api = SeedContentApi(failing = true)
        val state = ModelHolder()
        val loader = TranslationLoader(TranslationRepository(api), state)

        loader.load()
        assertNull(state.translationCollection)

        api.failing = false
        loader.load()
        assertEquals(2, api.calls)
        assertEquals("Order now", state.item(StringResource.mobile_home_buttons_order_now).plainGB)
    }

    @Test
    fun assetLookupIsEmptyUntilLoadedAndForUnknownMarkets() {
        val state = ModelHolder()
        val lookup = TranslationLookup(state)
        assertEquals("", lookup.get(StringResource.mobile_shutter_order_image, Market.FRANCE.locale))
        state.assetCollection = app.translations.DigitalAssetCollection(
            arrayListOf(TranslationItems(null, null, null, null, "mobile_shutter_order_image", null, null,
                app.translations.DigitalAsset("images.example/fr.png")))
        )
        assertEquals("images.example/fr.png", lookup.get(StringResource.mobile_shutter_order_image, Market.FRANCE.locale))
        assertEquals("", lookup.get(StringResource.mobile_shutter_order_image, Market.UNKNOWN.locale))
    }

    @Test
    @Config(qualifiers = "fr")
    fun bundledFallbackFollowsTheDeviceLanguage() {
        val provider = LocalizedTextProvider(ApplicationProvider.getApplicationContext())
        assertEquals("Commander", provider.getLocalizedString(StringResource.mobile_home_buttons_order_now))
        // keys without a bundled text resolve to an empty string
        assertEquals("", provider.getLocalizedString(StringResource.mobile_shutter_order_image))
    }

    @Test
    fun marketsParseFromLocaleTagAndCode() {
        assertEquals(Market.FRANCE, Market.getCurrentMarketFromLanguageTag("fr-FR"))
        assertEquals(Market.USA, Market.getMarket("us"))
        assertEquals(Market.UNKNOWN, Market.getCurrentMarketFromLanguageTag("de-DE"))
    }
}
