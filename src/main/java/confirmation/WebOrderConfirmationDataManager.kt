package confirmation

import com.valranor.android.features.clickandcollect.domain.bag.model.OrderConfirmation

/** The confirmed click & collect orders kept on the device, newest last. */
interface WebOrderConfirmationDataManager {
    suspend fun getOrderConfirmation(): OrderConfirmation

    /**
     * Stores one confirmation, which getOrderConfirmation then reads back.
     */
    suspend fun saveOrderConfirmation(orderConfirmation: OrderConfirmation)
}
