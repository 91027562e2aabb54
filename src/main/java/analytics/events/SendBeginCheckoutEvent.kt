/*
 * Wraps an OrderBag as a ShopEffect; with no override, toString is the data-class default naming
 * SendBeginCheckoutEvent.
 */
package analytics.events

import app.order.OrderBag

data class SendBeginCheckoutEvent(
    val orderBag: OrderBag
) : ShopEffect()
