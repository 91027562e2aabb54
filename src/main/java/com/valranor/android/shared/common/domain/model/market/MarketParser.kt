package com.valranor.android.shared.common.domain.model.market

/**
 * Market lookups by language tag and by market code, ignoring case; Market's companion inherits
 * them.
 */
abstract class MarketParser {
    /** The market of [languageTag] such as "en-GB", or UNKNOWN. */
    fun parseLanguageTagToMarket(languageTag: String): Market =
        Market.entries.firstOrNull { it.locale.equals(languageTag, ignoreCase = true) } ?: Market.UNKNOWN

    /** The market of [code] such as "UK", or UNKNOWN. */
    fun parseCodeToMarket(code: String): Market = fromCode(code) ?: Market.UNKNOWN

    /** The market of [code], or null when no market has that code; the empty code is UNKNOWN's. */
    fun fromCode(code: String): Market? = Market.entries.firstOrNull { it.code.equals(code, ignoreCase = true) }
}
