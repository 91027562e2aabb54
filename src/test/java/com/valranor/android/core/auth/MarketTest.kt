/*
 * Checks that Market.findByLocale ignores letter case in a locale tag and answers UNKNOWN for a
 * tag that belongs to no listed market.
 */
package com.valranor.android.core.auth

import org.junit.Assert.assertEquals
import org.junit.Test

class MarketTest {

    @Test
    fun findByLocaleIgnoresCaseAndFallsBackToUnknown() {
        assertEquals(Market.UNITED_KINGDOM, Market.findByLocale("EN-gb"))
        assertEquals(Market.FRANCE, Market.findByLocale("fr-FR"))
        assertEquals(Market.UNKNOWN, Market.findByLocale("de-DE"))
    }
}
