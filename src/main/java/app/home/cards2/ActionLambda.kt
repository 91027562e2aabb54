/*
 * Wraps a product action as a no-argument callback: kind 0 navigates to the ingredients screen for
 * the sku, and any other kind asks the view model to load that product.
 */
package app.home.cards2

import app.home5.MenuProductDetailsViewModel
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination

class ActionLambda(
    private val viewModel: MenuProductDetailsViewModel,
    private val sku: String,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val navigator = viewModel.navigator
                navigator.navigate(NavigatorDestination.MenuIngredientsScreenDestination(sku))
            }
            else -> {
                viewModel.loadProduct(sku)
            }
        }
    }
}
