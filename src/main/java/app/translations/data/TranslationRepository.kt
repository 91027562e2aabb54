/*
 * Loads the translations and digital assets from ContentfulApi and turns the response into the
 * app's Translations model. It reports the outcome as a DiscountResult instead of throwing.
 */
package app.translations.data

import app.translations.DigitalAsset
import app.translations.DigitalAssetCollection
import app.translations.TranslationCollection
import app.translations.TranslationData
import app.translations.TranslationItems
import app.translations.Translations
import app.translations2.DiscountResult
import app.translations2.Failure
import app.translations2.Success
import com.valranor.android.shared.copy.data.model.ApiTranslations
import com.valranor.android.shared.copy.data.model.ContentfulDigitalAsset
import com.valranor.android.shared.copy.data.model.ContentfulItems
import com.valranor.android.shared.copy.data.network.ContentfulApi

/**
 * Fetches the translations and digital assets of every market from the content service, relative
 * to the content service's base URL.
 */
class TranslationRepository internal constructor(
    private val api: ContentfulApi,
    private val accessToken: String = "",
) {

    /**
     * Any Exception thrown by the request or by the mapping below becomes a Failure holding it.
     * Callers therefore branch on the result rather than catching.
     */
    internal suspend fun fetchTranslations(): DiscountResult =
        try {
            Success(api.getTranslations(TRANSLATIONS_PATH, "Bearer $accessToken").toTranslations())
        } catch (e: Exception) {
            Failure(e)
        }

    /**
     * total is copied from the response, not counted from the items, so it is a separate value
     * from the list size. Both lists are copied into new ArrayLists in response order.
     */
    private fun ApiTranslations.toTranslations(): Translations =
        Translations(
            TranslationData(
                TranslationCollection(
                    data.translationCollection.total,
                    ArrayList(data.translationCollection.items.map { it.toItem() }),
                ),
                DigitalAssetCollection(ArrayList(data.nativeAppDigitalAssetCollection.items.map { it.toItem() })),
            )
        )

    /**
     * Per-market text is passed through unchanged. An absent asset for a market stays null rather
     * than becoming a DigitalAsset.
     */
    private fun ContentfulItems.toItem(): TranslationItems =
        TranslationItems(id, plainGB, plainUS, plainFR, slug, assetGB?.toAsset(), assetUS?.toAsset(), assetFR?.toAsset())

    private fun ContentfulDigitalAsset.toAsset(): DigitalAsset = DigitalAsset(url)

    companion object {
        const val TRANSLATIONS_PATH = "translations"
    }
}
