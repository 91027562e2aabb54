package app.services

import analytics.event.CompositeAnalyticsListener
import app.market.MarketConfigRepository

/** What the plan selector uses besides its own state: analytics and the market configuration. */
class ServiceHolder(
    val analytics: CompositeAnalyticsListener,
    private val marketRepository: MarketConfigRepository,
) {
    /** Loads the market configuration (prices and plan) before the subscription bag is opened. */
    suspend fun syncMarketConfiguration() {
        // This suspends until the fetch ends. Await it before opening the bag so the bag's prices
        // come from the current market.
        marketRepository.fetchConfiguration()
    }
}
