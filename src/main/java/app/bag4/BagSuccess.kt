/*
 * Successful bag result; BagLoader returns it after syncing the loaded bag.
 */
package app.bag4

import app.order.OrderBag

data class Success(
    val orderBag: OrderBag,
) : BagResult()
