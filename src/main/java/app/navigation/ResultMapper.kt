/*
 * Resolves a StringResource to localised text through the pickup view model's string resolver;
 * both variants give the same result.
 */
package app.navigation

import app.orderconfirmation.PickupViewModel
import app.translations.StringResource

class ResultMapper(private val viewModel: PickupViewModel, private val variant: Int) : (StringResource) -> String {
    override fun invoke(id: StringResource): String = when (variant) {
        0 -> viewModel.stringResolver.getLocalisedText(id)
        else -> viewModel.stringResolver.getLocalisedText(id)
    }
}
