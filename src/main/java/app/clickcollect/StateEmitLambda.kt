/*
 * Sends a SubscribedClickedEvent whose parameter is the wallet's shop id when the event sender's
 * flag resolves true, and an empty string otherwise.
 */
package app.clickcollect

import analytics.events.SubscribedClickedEvent
import app.model.PrimaryHolder

suspend fun emitSubscribedClick(presenter: CardActionPresenter) {

    val eventSender = (presenter.eventSenderLazy.value as PrimaryHolder).source

    val param = if (eventSender.resolveFlag()) {
        presenter.walletRepository.resolveShopId()
    } else {
        ""
    }

    presenter.getEvents().accept(
        SubscribedClickedEvent(param)
    )
}
