/*
 * Launches ShowIndefiniteSnackbar when the market is USA and isSnackbarVisible is set; in every
 * other case, including a null configuration or market, it calls a() on the host's current entry
 * if there is one.
 */
package app.subscription.manage

import U.x2_2
import billing.viewstate.ReactivateSubscriptionViewState
import com.valranor.android.shared.common.domain.model.market.Market

class MarketSnackbarCheck(
    val scope: dn.C_2,
    val snackbarHostState: x2_2,
    val stateHolder: Z.a0_2<ReactivateSubscriptionViewState>
) : suspend (dn.C_2) -> Unit {

    override suspend fun invoke(coroutineScope: dn.C_2) {
        val configuration = stateHolder.value.marketConfiguration
        val market = configuration?.market
        if (market == Market.USA && stateHolder.value.isSnackbarVisible) {
            // The launch goes through the scope field, not the coroutineScope argument passed to
            // invoke.
            dn.H_2.o(scope, null, null, ShowIndefiniteSnackbar(snackbarHostState), 3)
        } else {
            val current = snackbarHostState.a.a()
            current?.a()
        }
    }
}
