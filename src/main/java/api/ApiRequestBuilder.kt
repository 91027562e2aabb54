package api

import app.order.OrderBag
import confirmation.WebOrderConfirmationDataManager

/**
 * The bag of the session as kept on the device: the last bag the back end returned, read back
 * while it is still usable, and cleared when it is not; also the confirmed orders.
 */
interface ApiRequestBuilder : WebOrderConfirmationDataManager {
    /**
     * Null covers both no stored bag and a bag no longer usable; callers treat these alike.
     */
    suspend fun loadBillingState(): OrderBag?

    suspend fun refreshAccount()

    suspend fun saveBag(bag: OrderBag)
}
