/*
 * Resolves a StringResource to localised text through the view model's current uiState.
 */
package app.ui.lambdas

import app.telvadex.TelvaDexViewModel
import app.translations.StringResource

class PlanSelectorLambda(
    val interactor: TelvaDexViewModel,
    val kind: Int
) : Function1<StringResource, Any?> {


    override fun invoke(it: StringResource) = interactor.uiState.getLocalisedText(it)
}
