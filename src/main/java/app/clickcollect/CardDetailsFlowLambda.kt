package app.clickcollect

import analytics.events.GraphicsLayerScope
import com.valranor.android.shared.api.domain.home.data.model.CardDetailsDto
import flows.SuspendFlow

suspend fun collectCardDetails(
    presenter: CardActionPresenter,
    args: CardDetailsDto?
) {
    // The flow completes after one emission, so collect returns before the tracking below.
    SuspendFlow { collector ->
        emitCardDetails(collector, args, presenter)
    }.collect(
        CallbackDispatcher(presenter, 0)
    )

    // Guards against tracking the event more than once per presenter; the flag is set only after a
    // successful collect.
    if (!presenter.hasPendingSync) {
        presenter.getEvents().track(GraphicsLayerScope)
        presenter.hasPendingSync = true
    }
}
