/*
 * Emits one card-details value into the collector: the given args when present, otherwise the
 * details returned by the session source for a fixed key.
 */
package app.clickcollect

import com.valranor.android.shared.api.domain.home.data.model.CardDetailsDto
import kotlinx.coroutines.flow.FlowCollector

suspend fun emitCardDetails(
    collector: FlowCollector<Any?>,
    args: CardDetailsDto?,
    handler: CardActionPresenter
) {
    if (args != null) {
        collector.emit(args)
        return
    }

    val fallbackKey = "pret-pick-up"
    val result = handler.sessionSource
        .getHomeCardDetails(fallbackKey, null)
    collector.emit(result)
}
