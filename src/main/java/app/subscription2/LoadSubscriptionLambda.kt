/*
 * Keeps the view model's bag state current with the market configuration and US price-change flag.
 */
package app.subscription2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

class LoadSubscriptionLambda(private val viewModel: SubscriptionViewModel) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val marketConfiguration =
            viewModel.marketProvider.currentConfiguration()
        // The configuration is read once before collecting, while the price-change flag is re-read
        // on every emission. collectLatest suspends as long as the flow stays active.
        viewModel.priceFormatter.actionFlow().collectLatest {
            viewModel._state.update { bagState ->
                val showUsPriceChange =
                    viewModel.deepLinkHandler.resolver.showUsPriceChange()
                bagState.copy(
                    marketConfiguration = marketConfiguration, showUsPriceChangeMessage = showUsPriceChange
                )
            }
        }
    }
}
