/*
 * Resolves the current market, then loads that market's card prices with the flag set to true.
 */
package account.profile

import pricing.repository.CardPriceRepository

class MarketLoader(
	private val resolver: MarketResolver,
	private val repo: CardPriceRepository
) {

	suspend fun loadMarketPrices() = resolver.resolve().let { repo.loadPrices(it, true) }

}
