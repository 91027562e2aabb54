package com.valranor.android.shared.common.domain.model.market

/**
 * Parses a market from its locale tag ("en-GB") or its code ("UK"); anything else is
 * [Market.UNKNOWN].
 */
abstract class MarketParser {

    fun parseLanguageTagToMarket(languageTag: String): Market =
        Market.entries.firstOrNull { it != Market.UNKNOWN && it.locale.equals(languageTag, ignoreCase = true) }
            ?: Market.UNKNOWN

    fun parseCodeToMarket(code: String): Market =
        Market.entries.firstOrNull { it != Market.UNKNOWN && it.code.equals(code, ignoreCase = true) }
            ?: Market.UNKNOWN
}
