package com.valranor.android.shared.common

import com.valranor.android.shared.common.domain.model.market.Market
import org.junit.Assert.assertEquals
import org.junit.Test

class MarketLookupTest {

    @Test
    fun languageTagsFindTheirMarketAndAnyOtherTagIsUnknown() {
        // Matching ignores case, so lowercase en-gb still finds UNITED_KINGDOM.
        assertEquals(Market.UNITED_KINGDOM, Market.getCurrentMarketFromLanguageTag("en-gb"))
        assertEquals(Market.USA, Market.getCurrentMarketFromLanguageTag("en-US"))
        // UNKNOWN's own empty locale must not match an empty tag as a real market.
        assertEquals(Market.UNKNOWN, Market.getCurrentMarketFromLanguageTag("de-DE"))
        assertEquals(Market.UNKNOWN, Market.getCurrentMarketFromLanguageTag(""))
    }
}
