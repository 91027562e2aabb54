/*
 * Returns the configured plan id for the United Kingdom market and an empty string for every other
 * market.
 */
package app.main

import com.valranor.android.shared.common.domain.model.market.Market

internal class PlanIdLambda(
    private val viewModel: MainViewModel,
) {
    suspend operator fun invoke(): String {
        val marketConfig = viewModel.marketConfigRepository.fetchConfiguration()
        // This when is used as a value without an else branch, so adding a Market constant fails
        // compilation until it is handled here.
        return when (marketConfig.market) {
            Market.UNITED_KINGDOM ->
                marketConfig.solleLix.plan.planID
            Market.USA,
            Market.FRANCE,
            Market.UNKNOWN,
            -> ""
        }
    }
}
