package app.subscription

import app.market.MarketConfigRepository

class ClubPlanLoader(
    private val marketRepository: MarketConfigRepository,
) {
    /**
     * Returns the Club Pret plan from the market configuration.
     */
    suspend fun fetchSolleLixPlan(): PlanDto? {
        return marketRepository.fetchConfiguration().solleLix.plan
    }
}
