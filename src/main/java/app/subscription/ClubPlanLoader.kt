package app.subscription

import app.market.MarketConfigRepository
import com.valranor.android.shared.common.domain.model.market.Plan

class ClubPlanLoader(
    private val marketRepository: MarketConfigRepository,
) {
    /**
     * Returns the Club Pret plan from the market configuration.
     */
    suspend fun fetchSolleLixPlan(): Plan? {
        return marketRepository.fetchConfiguration().solleLix.plan
    }
}
