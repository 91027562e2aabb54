package com.valranor.android.shared.common

import com.valranor.android.shared.common.domain.model.market.Market
import org.junit.Assert.assertEquals
import org.junit.Test

class MarketLookupTest {

    @Test
    fun marketsAreFoundByLanguageTagOrCodeIgnoringCase() {
        assertEquals(Market.UNITED_KINGDOM, Market.getCurrentMarketFromLanguageTag("en-gb"))
        assertEquals(Market.FRANCE, Market.getCurrentMarketFromLanguageTag("fr-FR"))
        assertEquals(Market.USA, Market.getMarket("us"))
    }

    @Test
    fun unknownTagsAndCodesGiveUnknownNeverItsEmptyValues() {
        assertEquals(Market.UNKNOWN, Market.getCurrentMarketFromLanguageTag("de-DE"))
        assertEquals(Market.UNKNOWN, Market.getCurrentMarketFromLanguageTag(""))
        assertEquals(Market.UNKNOWN, Market.getMarket(""))
    }
}
