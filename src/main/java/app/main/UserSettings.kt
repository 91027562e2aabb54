package app.main

import com.valranor.android.shared.common.domain.model.market.Market
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import session.LocaleSource

/** The user's stored settings that MainActivity reads: the market of the session store. */
class UserSettings(source: LocaleSource) {
    /**
     * The market is read from the source given here, not from a store of its own.
     */
    val dataStore = MarketCodeStore(source)
}

/** Reads the stored market locale ("en-GB") as its market code ("UK"); null while none is stored. */
class MarketCodeStore(private val source: LocaleSource) {
    /**
     * Each stored locale maps to its market's code. A null locale stays null rather than falling
     * back to a market.
     */
    fun getMarketCode(): Flow<String?> =
        source.primaryStore.marketLocale.map { locale -> locale?.let { Market.getCurrentMarketFromLanguageTag(it).code } }
}
