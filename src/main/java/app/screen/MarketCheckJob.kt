/*
 * Shows or dismisses the indefinite snackbar based on the bag state. A USA market with the US
 * price-change flag set launches IndefiniteRefreshJob on the constructor's scope, not the invoke
 * argument; any other state dismisses the current snackbar.
 */
package app.screen

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import bag.CSBagViewState as BagViewState
import com.valranor.android.shared.common.domain.model.market.Market
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MarketCheckJob(
    val scope: CoroutineScope,
    val tracker: ScaffoldState,
    val marketState: MutableState<BagViewState>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val state = marketState.value
        val marketConfig = state.marketConfiguration
        // A null marketConfiguration gives a null market, which takes the dismiss branch.
        val market = marketConfig?.market

        if (market == Market.USA && marketState.value.showUSPriceChangeMessage) {
            // Launch nested coroutine to show the indefinite snackbar
            scope.launch(block = IndefiniteRefreshJob(tracker))
        } else {
            // Otherwise dismiss the snackbar currently shown, if any
            val callback = tracker.snackbarHostState.currentSnackbarData
            callback?.dismiss()
        }
    }
}
