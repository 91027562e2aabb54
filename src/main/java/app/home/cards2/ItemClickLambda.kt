/*
 * Adapts a StringResource lookup to a function value: for kind 0 and for any other kind alike,
 * invoke returns the view model's analytics text for the given resource.
 */
package app.home.cards2

import app.home5.MenuProductDetailsViewModel
import app.translations.StringResource

class ItemClickLambda(
    private val viewModel: MenuProductDetailsViewModel,
    private val kind: Int
) : (StringResource) -> Any? {
    override fun invoke(it: StringResource): Any? {
        when (kind) {
            0 -> {
                val analytics = viewModel.analytics
                return analytics.getLocalisedText(it)
            }
            else -> {
                val analytics = viewModel.analytics
                return analytics.getLocalisedText(it)
            }
        }
    }
}
