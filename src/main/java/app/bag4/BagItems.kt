package app.bag4

import app.order.BagItem

/** The item with the given items (up-sells) as its sub line items; null leaves it without any. */
fun BagItem.withSubLineItems(items: List<BagItem>?): BagItem = copy(subLineItems = items)
