/*
 * Fetches the account's market and loads its configuration. It then writes the derived market, the
 * locale tag and the click-and-collect flag into both locale stores and both preference sources
 * before returning the fetched market.
 */
package account.profile

import session.LocaleSource
import app.account.AccountRepository
import com.valranor.android.shared.common.domain.model.market.Market
import com.valranor.android.shared.common.domain.model.market.MarketConfiguration
import auth.AuthRepository
import pricing.repository.CardPriceRepository

class MarketSelector(
	private val marketRepository: AuthRepository,
	private val preferencesRepository: AccountRepository,
	private val localeStore: LocaleSource,
	private val prices: CardPriceRepository
) {

	suspend fun select(): Market {
		val storageForLocale = localeStore.secondaryStore
		val storageForMarket = localeStore.primaryStore
		val market = marketRepository.getMarket()
		val marketLocale = market.locale
		// A null response gives false for click-and-collect, while a non-null value of another
		// type makes the cast throw.
		val pricesResponse = prices.loadPrices(market) as MarketConfiguration?
		val isClickAndCollectEnabled = pricesResponse?.clickAndCollect?.isEnabled == true

		// The stores receive a market rebuilt from the locale tag, which need not be the same
		// object as the one returned.
		val newMarket = Market.getCurrentMarketFromLanguageTag(marketLocale)
		storageForMarket.setMarket(newMarket)
		storageForLocale.setMarket(newMarket)
		storageForMarket.setMarketLocale(marketLocale)
		storageForLocale.setMarketLocale(marketLocale)

		preferencesRepository.localSource.setCAndCEnabled(isClickAndCollectEnabled)
		preferencesRepository.remoteSource.setCAndCEnabled(isClickAndCollectEnabled)

		return market
	}

}
