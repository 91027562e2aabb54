/*
 * Works out whether the user is an employee, reads the stored plan id and, when one exists, loads
 * card prices for the market derived from it. It then hands all of these to the state holder in a
 * single MarketConfigLoaded transform. The steps run one after another in the caller's coroutine.
 * A failed profile fetch counts as not an employee rather than stopping the load.
 */
package app.main

import account.profile.FailureState
import account.profile.ProfileSuccess
import app.actions.MarketConfigLoaded
import com.valranor.android.shared.common.domain.model.market.Market
import kotlinx.coroutines.CoroutineScope
import payments.fromPpid
import userprofile.isEmployee

/**
 * Fetches the profile, the stored plan id and the market configuration for it
 * one after another, then updates the state.
 */
internal class MarketConfigLoader(
    private val viewModel: MainViewModel,
) {
    suspend operator fun CoroutineScope.invoke() {
        val isEmployee = when (val profileResult = viewModel.profileFetcher.fetchProfile()) {
            is FailureState -> false
            is ProfileSuccess -> profileResult.profile.isEmployee()
        }

        val planId = viewModel.planIdSource.store.readPlanId()

        // With no stored plan id, no market is resolved, no prices are loaded and cardPrices stays
        // null.
        val cardPrices = planId?.let {
            val market = Market.fromPpid(it)

            viewModel.cardPriceRepository.loadPricesFor(market = market)
        }

        viewModel.stateHolder.transformState(
            MarketConfigLoaded(
                viewModel = viewModel,
                cardPrices = cardPrices,
                coroutineScope = this,
                ppId = planId,
                isEmployee = isEmployee,
            ),
        )
    }
}
