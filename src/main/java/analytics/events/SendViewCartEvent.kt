/*
 * Wraps an OrderBag as a ShopEffect, keeping the default data-class toString and equality.
 */
package analytics.events

import app.order.OrderBag

data class SendViewCartEvent(
    val orderBag: OrderBag
) : ShopEffect()
