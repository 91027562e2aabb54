/*
 * Success result wrapping the order bag returned for BagStatusFetcher.
 */
package app.bag4

import app.order.OrderBag

data class Success(
    val orderBag: OrderBag
) : BagStatusFetcher()
