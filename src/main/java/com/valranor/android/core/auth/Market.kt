/*
 * Maps locale tags to markets by scanning entries in declaration order; the first case-insensitive
 * match wins, and any unmatched value yields UNKNOWN.
 */
package com.valranor.android.core.auth

import androidx.annotation.Keep

@Keep
enum class Market(val locale: String) {
    UNITED_KINGDOM("en-GB"),
    USA("en-US"),
    FRANCE("fr-FR"),
    UNKNOWN("");

    companion object {
        fun findByLocale(value: String): Market {
            Market.values().forEach { market ->
                if (market.locale.equals(value, true)) {
                    return market
                }
            }
            return UNKNOWN
        }
    }
}
