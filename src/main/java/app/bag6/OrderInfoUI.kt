/*
 * Holds one order as the screen shows it. Equality, hash code and text form are all built from the
 * same three fields.
 */
package app.bag6

class OrderInfoUI(val orderId: String, val itemName: String, val itemsCount: Int) {
    override fun equals(any: Any?): Boolean {
        if (this === any) {
            return true
        }
        if (any !is OrderInfoUI) {
            return false
        }
        return orderId == any.orderId && itemName == any.itemName && itemsCount == any.itemsCount
    }

    override fun hashCode(): Int {
        // This equals (orderId.hashCode() * 31 + itemName.hashCode()) * 31 + itemsCount, so orders
        // that are equal get equal hashes.
        return Integer.hashCode(itemsCount) + (orderId.hashCode() * 31 + itemName.hashCode()) * 31
    }

    override fun toString(): String {
        return "OrderInfoUI(orderId=" + orderId + ", itemName=" + itemName + ", itemsCount=" + itemsCount + ")"
    }
}
