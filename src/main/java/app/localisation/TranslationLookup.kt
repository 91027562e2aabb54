/*
 * Returns the URL of the asset whose slug matches the key's id, picking the US, GB or FR asset by
 * locale. An unknown locale, no match or no loaded assets gives an empty string.
 */
package app.localisation

import app.translations.StringResource
import app.translations2.ModelHolder
import com.valranor.android.shared.common.domain.model.market.Market

class TranslationLookup(private val state: ModelHolder) {

    fun get(key: StringResource, locale: String?): String {
        val assets = state.assetCollection?.items ?: return ""

        val item = assets.find { it.slug == key.id }
        return when (locale) {
            Market.USA.locale -> item?.assetUS?.url
            Market.UNITED_KINGDOM.locale -> item?.assetGB?.url
            Market.FRANCE.locale -> item?.assetFR?.url
            else -> null
        }.orEmpty()
    }
}
