/*
 * Acts as one of several callbacks picked by kind. Kind 0 takes a product SKU and navigates to its
 * details screen, returning Unit. Kind 1 and every other kind take a StringResource and return its
 * localised text from viewModel.analytics.
 */
package app.home.cards2

import app.home5.MenuProductListViewModel
import app.translations.StringResource
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination

internal data class ProductListCallbacks(
    val viewModel: MenuProductListViewModel,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(invoke: Any?): Any? {
        when (kind) {
            0 -> {
                // Each cast in this method throws ClassCastException if the argument is of another
                // type.
                val id = invoke as String
                viewModel.navigator.navigate(
                    NavigatorDestination.MenuProductDetailsDestination(
                        sku = id,
                    ),
                )
                return Unit
            }
            1 -> {
                val message = invoke as StringResource
                return viewModel.analytics.getLocalisedText(
                    message,
                )
            }
            else -> {
                val message = invoke as StringResource
                return viewModel.analytics.getLocalisedText(
                    message,
                )
            }
        }
    }
}
