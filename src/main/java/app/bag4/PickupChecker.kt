package app.bag4

import app.time.DateTimeConverter
import app.time.TimeProvider
import app.ui.nav.SessionSyncer
import billing.repository.BillingRepository
import java.time.Duration
import kotlinx.coroutines.flow.first

class PickupChecker(
    private val localBag: SessionSyncer,
    dateTimeConverter: DateTimeConverter,
    private val timeProvider: TimeProvider,
) {

    /**
     * Picks the confirmed order whose pickup ends soonest among those still valid, or NoOrders.
     */
    suspend fun checkIfValid(): BagState {
        val orderConfirmation = (localBag.store as BillingRepository).orderStore.orderConfirmation.first()
        // Only orders whose pickup window still has at least 30 minutes left.
        val order = orderConfirmation.confirmedOrders
            .sortedBy { it.pickupEndTimeInMillis }
            .filter { confirmedOrder ->
                val pickupEnd = DateTimeConverter.toLocalDateTime(confirmedOrder.pickupEndTimeInMillis)
                // toMinutes truncates, so 29 minutes 59 seconds left counts as 29 and is excluded.
                Duration.between(
                    DateTimeConverter.toLocalDateTime(timeProvider.currentTimeMillis()),
                    pickupEnd,
                ).toMinutes() >= 30
            }
            .firstOrNull()
        if (order != null) {
            return OrdersPresent(order)
        }
        return NoOrders
    }
}
