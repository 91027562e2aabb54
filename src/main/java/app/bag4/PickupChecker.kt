/*
 * Decides whether the session holds a confirmed order that can still be collected. It reads the
 * stored confirmation and keeps orders whose pickup end is at least 30 minutes away. It returns
 * the earliest of those as OrdersPresent, or NoOrders.
 */
package app.bag4

import app.session2.SessionClock as TimeProvider
import app.time2.TimeParser as DateTimeConverter
import app.ui.nav.SessionSyncer
import java.time.Duration

class PickupChecker(
    private val localBag: SessionSyncer,
    dateTimeConverter: DateTimeConverter,
    private val timeProvider: TimeProvider,
) {

    suspend fun checkIfValid(): BagState {
        // Sorting before filtering makes firstOrNull pick the kept order with the earliest pickup
        // end.
        val orderConfirmation = localBag.store.getOrderConfirmation()
        // Only orders whose pickup window still has at least 30 minutes left.
        val order = orderConfirmation.confirmedOrders
            .sortedBy { it.pickupEndTimeInMillis }
            .filter { confirmedOrder ->
                val pickupEnd = DateTimeConverter.toLocalDateTime(confirmedOrder.pickupEndTimeInMillis)
                // toMinutes truncates. At 12:00, an end of 12:30 gives 30 and the order is kept.
                // An end of 12:29:59 gives 29 and the order is dropped.
                Duration.between(
                    DateTimeConverter.toLocalDateTime(timeProvider.currentTimeMillis()),
                    pickupEnd,
                ).toMinutes() >= 30
            }
            .firstOrNull()
        if (order != null) {
            return OrdersPresent(order)
        }
        // Reached when there are no confirmed orders or none has 30 minutes left.
        return NoOrders
    }
}
