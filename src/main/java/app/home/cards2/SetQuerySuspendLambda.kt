/*
 * Suspend callback that asks MenuProductDetailsViewModel to load the product for query; the passed
 * coroutine scope is not used.
 */
package app.home.cards2

import app.home5.MenuProductDetailsViewModel
import kotlinx.coroutines.CoroutineScope

internal data class SetQuerySuspendLambda(
    val viewModel: MenuProductDetailsViewModel,
    val query: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadProduct(query)
    }
}
