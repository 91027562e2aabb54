/*
 * Adapts a one-argument callback to the view model. Kind 1 routes the item as a deep-link string
 * and returns Unit. Every other kind hands the item to the event handler as a CardEvent.
 */
package app.home

import app.cardcontent.ContentCardDetailViewModel
import app.events.CardEvent
import app.navigation3.DeepLinkRouter

public class ActionLambda(
    val viewModel: ContentCardDetailViewModel,
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? = when (kind) {
        0 -> viewModel.eventHandler.handle((item as CardEvent))
        1 -> {
            (viewModel.router as DeepLinkRouter).route((item as String))
            Unit
        }
        else -> viewModel.eventHandler.handle((item as CardEvent))
    }
}
