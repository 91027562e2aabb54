package account.profile

import Ei.parse
import Fi.LocaleSource
import app.account.AccountRepository
import com.valranor.android.shared.common.domain.model.market.Market
import auth.AuthRepository
import pricing.repository.CardPriceRepository

class MarketSelector(
	private val marketRepository: AuthRepository,
	private val preferencesRepository: AccountRepository,
	private val localeStore: LocaleSource,
	private val prices: CardPriceRepository
) {

	suspend fun select(): Market {
		val storageForLocale = localeStore.remoteSource
		val storageForMarket = localeStore.localSource
		val market = marketRepository.getMarket()
		val marketLocale = market.locale
		val pricesResponse = prices.getPricesByMarket(market)
		// A missing prices response or missing clickAndCollect counts as disabled rather than
		// failing.
		val isClickAndCollectEnabled = pricesResponse?.clickAndCollect?.isEnabled == true

		val newMarket = Market.parse(marketLocale)
		// The market is parsed from the locale and written to both sources, then the raw locale
		// string, so both stores agree.
		storageForMarket.save(newMarket)
		storageForLocale.save(newMarket)
		storageForMarket.saveLocale(marketLocale)
		storageForLocale.saveLocale(marketLocale)

		// The flag is written to both sources even when false, clearing any earlier enabled value.
		preferencesRepository.localSource.setEnabledFlag(isClickAndCollectEnabled)
		preferencesRepository.remoteSource.setEnabledFlag(isClickAndCollectEnabled)

		// Returns the repository market, not the parsed copy that was stored.
		return market
	}

}
