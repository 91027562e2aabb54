/*
 * Derives a market from the stored locale tag and falls back to the selector when the tag is
 * blank. Either way, the result is saved into both stores before it is returned.
 */
package account.profile

import session.LocaleSource
import com.valranor.android.shared.common.domain.model.market.Market

class MarketResolver(
	private val prefs: LocaleSource,
	private val selector: MarketSelector
) {

	suspend fun resolve(): Market = (prefs.fetchLocale().takeUnless { it.isBlank() }
		?.let { Market.getCurrentMarketFromLanguageTag(it) }
		?: selector.select()).also { market ->
		prefs.primaryStore.setMarket(market)
		prefs.secondaryStore.setMarket(market)
	}

}
