package app.productlist

import app.order.OrderBag

/** The number of items in the bag: the quantities of its lines added up. */
fun OrderBag.countItems(): Int = lineItems.sumOf { it.quantity }

/** Whether the bag holds lines the shop can no longer make. */
fun OrderBag.hasUnavailable(): Boolean = lineItemsUnavailable.isNotEmpty()
