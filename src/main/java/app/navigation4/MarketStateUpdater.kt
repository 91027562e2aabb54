/*
 * Reads the click-and-collect flag from the card repository and checks whether the analytics
 * market equals the United Kingdom. It then writes both results into the shared view state in one
 * update, so the two flags change together.
 */
package app.navigation4

import com.valranor.android.shared.common.domain.model.market.Market
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class MarketStateUpdater(private val owner: NavigationViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val clickAndCollectInit = owner.cardRepository.isClickAndCollectEnabled()
        val isUKMarketInit = with(owner.analytics) { getMarket() == Market.UNITED_KINGDOM }
        owner.appConfig.state.update {
            owner.appConfig.state.value.copy(isUKMarket = isUKMarketInit, displayClickAndCollect = clickAndCollectInit)
        }
    }
}
