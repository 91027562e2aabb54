/*
 * Dispatches one view-model action picked by branch: 0 and 1 look up text for a StringResource and
 * return it, 2 sends a cancel-subscription option event, and any other value stores the string as
 * csStatus.
 */
package app.screens

import app.event.SendUserOptionForCancelSubscriptionEvent
import app.main.MainViewModel
import app.translations.StringResource
import kotlin.jvm.functions.Function1

class ScreenActionLambda(
    @JvmField val viewModel: MainViewModel,
    @JvmField val branch: Int,
) : Function1<Any, Any?> {
    override fun invoke(p1: Any): Any? {
        // Each branch casts p1, so an argument of the wrong type fails the cast.
        when (branch) {
            0 -> {
                val it = p1 as StringResource
                return viewModel.getText(it)
            }
            1 -> {
                val originUrl = p1 as StringResource
                return viewModel.getText(originUrl)
            }

            2 -> {
            val pageLocation = p1 as String
            viewModel.getScreenState().accept(SendUserOptionForCancelSubscriptionEvent(pageLocation))
            return Unit
        }
        else -> {
                val status = p1 as String
                viewModel.screenStateHolder.transformState { it.copy(csStatus = status) }
                return Unit
            }
        }
    }
}
