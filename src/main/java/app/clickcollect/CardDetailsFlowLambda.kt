/*
 * Reads card details through a one-value flow into a CallbackDispatcher and, only after that
 * collection finishes, sends StartOrderDisplayed to the presenter's events.
 */
package app.clickcollect

import com.valranor.android.shared.api.domain.home.data.model.CardDetailsDto
import kotlinx.coroutines.flow.flow
import pickup.StartOrderDisplayed

suspend fun collectCardDetails(
    presenter: CardActionPresenter,
    args: CardDetailsDto?
) {
    flow<Any?> {
        emitCardDetails(this, args, presenter)
    }.collect(
        CallbackDispatcher(presenter, 0)
    )

    // Setting the flag right after sending stops later calls on the same presenter from sending
    // the event again while the flag stays true.
    if (!presenter.hasPendingSync) {
        presenter.getEvents().accept(StartOrderDisplayed)
        presenter.hasPendingSync = true
    }
}
