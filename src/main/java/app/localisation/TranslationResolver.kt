/*
 * Resolves a string for the current market from the fetched translation collection. It falls back
 * to LocalizedTextProvider when Espresso is on the classpath, nothing is loaded, the market locale
 * is not US, GB or FR, or the matching text is missing or empty.
 */
package app.localisation

import app.localization.LocalizedTextProvider
import app.market.MarketConfigRepository
import app.translations.StringResource
import app.translations2.ModelHolder
import com.valranor.android.shared.common.domain.model.market.Market

class TranslationResolver(
    private val state: ModelHolder,
    private val fallback: LocalizedTextProvider,
    private val marketProvider: MarketConfigRepository
) {

    fun getLocalisedText(key: StringResource): String {
        // With Espresso on the classpath (UI tests) the local strings are always used
        try {
            // If this lookup succeeds, the catch block is skipped and control reaches the fallback
            // return at the end.
            Class.forName("androidx.test.espresso.Espresso")
        } catch (e: ClassNotFoundException) {
            val items = state.translationCollection?.items
                ?: return fallback.getLocalizedString(key)
            val marketLocale = marketProvider.getMarket().locale
            val item = items.find { it.id == key.id }
            val translation = when (marketLocale) {
                Market.USA.locale -> item?.plainUS
                Market.UNITED_KINGDOM.locale -> item?.plainGB
                Market.FRANCE.locale -> item?.plainFR
                else -> null
            }.orEmpty()
            return translation.ifEmpty { fallback.getLocalizedString(key) }
        }
        return fallback.getLocalizedString(key)
    }
}
