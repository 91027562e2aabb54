/*
 * Pairs an OrderBag with its payment ID as a ShopEffect, using the default data-class toString.
 */
package analytics.events

import app.order.OrderBag

data class SendPurchaseEvent(
    val orderBag: OrderBag,
    val paymentId: String
) : ShopEffect()
