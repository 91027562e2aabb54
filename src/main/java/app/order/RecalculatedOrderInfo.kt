/*
 * Pairs a RecalculatedLineItem with an availability flag; two pairs are equal only when both the
 * item and the flag match, and hashCode and toString cover the same two properties.
 */
package app.order

import app.bag.model.RecalculatedLineItem

class RecalculatedOrderInfo(
    val recalculatedLineItem: RecalculatedLineItem,
    val isAvailable: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecalculatedOrderInfo) return false
        return recalculatedLineItem == other.recalculatedLineItem &&
            isAvailable == other.isAvailable
    }

    override fun hashCode(): Int {
        var result = recalculatedLineItem.hashCode()
        result = 31 * result + isAvailable.hashCode()
        return result
    }

    override fun toString(): String =
        "RecalculatedOrderInfo(recalculatedLineItem=$recalculatedLineItem, isAvailable=$isAvailable)"
}
