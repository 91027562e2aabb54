package app.subscription

import app.market.MarketConfigRepository

/**
 * Checks if Click & Collect is enabled from market configuration.
 *
 * Reads `MarketConfiguration.clickAndCollect.isEnabled`.
 */
class ClickAndCollectChecker(
    private val marketRepository: MarketConfigRepository,
) {
    /**
     * Every call fetches the market configuration again. Nothing is cached here.
     */
    suspend fun isClickAndCollectEnabled(): Boolean {
        return marketRepository.fetchConfiguration().clickAndCollect.isEnabled
    }
}
