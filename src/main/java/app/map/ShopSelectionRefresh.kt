/*
 * Suspend callback whose only step is asking the view model to load the pickup shops.
 */
package app.map

import kotlinx.coroutines.CoroutineScope
import app.dorrarex.SelectShopViewModel

/** Reloads the pickup shops. */
class ShopSelectionRefresh(
    private val viewModel: SelectShopViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadPickupShops()
    }
}
