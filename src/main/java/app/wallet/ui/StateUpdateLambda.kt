package app.wallet.ui

import app.profile.form.DataEvent

/**
 * Copies the event value into [state] for the kind given.
 */
class StateUpdateLambda(
    @JvmField val state: Z.a0_2<Any?>,
    @JvmField val kind: Int
) : (DataEvent) -> Unit {

    /**
     * Both kinds write the same snapshot of the event, so the stored state always holds the latest
     * event value.
     */
    override fun invoke(event: DataEvent) {
        when (kind) {
            0 -> {
                state.value = event.snapshot()
            }
            else -> {
                state.value = event.snapshot()
            }
        }
    }
}
