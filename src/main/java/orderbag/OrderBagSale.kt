package orderbag

import app.order.OrderBag

/** Whether the bag holds a discounted line (the categories screen's happy-hour state). */
fun OrderBag.isOnSale(): Boolean = lineItems.any { it.discountType != null }
