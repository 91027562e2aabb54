package com.valranor.android.shared.common.domain.model.market

/**
 * Market lookups by language tag ("en-GB") or market code ("UK"), both ignoring case; anything
 * that matches no market gives Market.UNKNOWN.
 */
abstract class MarketParser {
    fun parseLanguageTagToMarket(languageTag: String): Market =
        Market.entries.firstOrNull { it != Market.UNKNOWN && it.locale.equals(languageTag, ignoreCase = true) }
            ?: Market.UNKNOWN

    fun parseCodeToMarket(code: String): Market =
        Market.entries.firstOrNull { it != Market.UNKNOWN && it.code.equals(code, ignoreCase = true) }
            ?: Market.UNKNOWN
}
