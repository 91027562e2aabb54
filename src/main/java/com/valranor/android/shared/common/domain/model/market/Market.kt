/*
 * Lists markets with their locale tags and short codes, where UNKNOWN has both empty; the
 * companion's two lookups pass straight to MarketParser.
 */
package com.valranor.android.shared.common.domain.model.market

import androidx.annotation.Keep

@Keep
enum class Market(
    val locale: String,
    val code: String
) {
    UNITED_KINGDOM(locale = "en-GB", code = "UK"),
    USA(locale = "en-US", code = "US"),
    FRANCE(locale = "fr-FR", code = "FR"),
    UNKNOWN(locale = "", code = "");

    companion object : MarketParser() {
        fun getCurrentMarketFromLanguageTag(languageTag: String): Market = parseLanguageTagToMarket(languageTag)

        fun getMarket(code: String): Market = parseCodeToMarket(code)
    }
}
