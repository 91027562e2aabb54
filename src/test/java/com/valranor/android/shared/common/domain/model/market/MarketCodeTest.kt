package com.valranor.android.shared.common.domain.model.market

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class MarketCodeTest {

    @Test
    fun marketCodesMapToMarketsAndUnknownCodesToNone() {
        assertEquals(Market.UNITED_KINGDOM, Market.fromCode("UK"))
        // Codes match regardless of case, so "us" finds USA.
        assertEquals(Market.USA, Market.fromCode("us"))
        assertEquals(Market.FRANCE, Market.fromCode("FR"))
        // The empty code is UNKNOWN's, which stops deep links; any other code maps to no market.
        assertEquals(Market.UNKNOWN, Market.fromCode(""))
        assertNull(Market.fromCode("DE"))
        // Where fromCode gives null for an unknown code, getMarket falls back to UNKNOWN.
        assertEquals(Market.UNKNOWN, Market.getMarket("DE"))
        assertEquals(Market.FRANCE, Market.getCurrentMarketFromLanguageTag("fr-fr"))
    }
}
