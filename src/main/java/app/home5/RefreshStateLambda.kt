/*
 * Runs a shop refresh for the country repository on that repository's own dispatcher, and suspends
 * until the refresh finishes.
 */
package app.home5

import kotlinx.coroutines.withContext
import app.shops.ShopRefreshLambda

internal class RefreshStateLambda(
    private val viewModel: HomeViewModel
) {
    suspend operator fun invoke() {
        viewModel.countryRepository.let { countryRepository ->
            withContext(countryRepository.dispatchers.dispatcher, ShopRefreshLambda(countryRepository))
        }
    }
}
