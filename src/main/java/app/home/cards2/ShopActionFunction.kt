/*
 * Calls back into the category view model: kind 0 opens a Category and returns Unit; any other
 * kind returns localised text for a StringResource.
 */
package app.home.cards2

import app.home5.MenuCategoryViewModel
import app.translations.StringResource
import com.valranor.android.shared.api.domain.categories.data.model.Category

class ShopActionFunction(
    val viewModel: MenuCategoryViewModel,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? =
        when (kind) {
            0 -> {
                // A value that is not a Category throws ClassCastException.
                viewModel.openCategory(value as Category)
                Unit
            }

            else -> {
                viewModel.analytics.getLocalisedText(value as StringResource)
            }
        }
}
