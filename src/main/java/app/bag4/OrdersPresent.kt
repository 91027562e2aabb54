/*
 * Bag state that holds the confirmed order PickupChecker chose.
 */
package app.bag4

import com.valranor.android.features.clickandcollect.domain.bag.model.OrderConfirmationData

data class OrdersPresent(
    val orderConfirmationData: OrderConfirmationData,
) : BagState()
