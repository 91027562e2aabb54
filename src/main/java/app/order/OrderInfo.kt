/*
 * Holds one order's summary as twenty read-only properties and gives it value semantics: equals,
 * hashCode and toString each cover all twenty properties in constructor order. Compared with
 * OrderConfirmationData, it also carries the creation time, the customer and fulfilling-shop
 * details, a tax display flag and an untyped lineItems list. It lacks profile, shop, the contact
 * URL and the millisecond pickup times.
 */
package app.order

import com.valranor.android.shared.api.domain.common.data.model.BottleDepositPrice
import com.valranor.android.shared.common.domain.model.Price

/**
 * This is a plain class rather than a data class, so adding, removing or renaming a property means
 * updating equals, hashCode and toString by hand; otherwise two differing instances may compare
 * equal.
 */
class OrderInfo(
    val canAddCutlery: Boolean,
    val createdAt: String,
    val customerId: String,
    val displayTaxOnBag: Boolean,
    val fulfillingShopId: String,
    val fulfillingShopTimezone: String,
    val lineItems: ArrayList<*>,
    val orderId: String,
    val orderNumber: String,
    val orderType: String,
    val pickupEndTime: String,
    val pickupStartTime: String,
    val pickupTime: String,
    val totalGross: Price,
    val totalNet: Price?,
    val totalTax: Price?,
    val addCutlery: Boolean,
    val totalBottleDepositPrice: BottleDepositPrice,
    val totalCarrierBagFee: BottleDepositPrice,
    val newLineItems: List<*>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class is final, so an is-check is enough; an object of any other type is never
        // equal, even with the same values.
        if (other !is OrderInfo) return false
        // lineItems and newLineItems are compared through the lists' own equals, element by
        // element, so two distinct lists with equal contents count as equal.
        return canAddCutlery == other.canAddCutlery &&
                createdAt == other.createdAt &&
                customerId == other.customerId &&
                displayTaxOnBag == other.displayTaxOnBag &&
                fulfillingShopId == other.fulfillingShopId &&
                fulfillingShopTimezone == other.fulfillingShopTimezone &&
                lineItems == other.lineItems &&
                orderId == other.orderId &&
                orderNumber == other.orderNumber &&
                orderType == other.orderType &&
                pickupEndTime == other.pickupEndTime &&
                pickupStartTime == other.pickupStartTime &&
                pickupTime == other.pickupTime &&
                totalGross == other.totalGross &&
                totalNet == other.totalNet &&
                totalTax == other.totalTax &&
                addCutlery == other.addCutlery &&
                totalBottleDepositPrice == other.totalBottleDepositPrice &&
                totalCarrierBagFee == other.totalCarrierBagFee &&
                newLineItems == other.newLineItems
    }

    override fun hashCode(): Int {
        // Uses the usual 31-multiplier fold over the same twenty properties that equals uses, so
        // equal objects get equal hashes; Int overflow simply wraps.
        var result = canAddCutlery.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + customerId.hashCode()
        result = 31 * result + displayTaxOnBag.hashCode()
        result = 31 * result + fulfillingShopId.hashCode()
        result = 31 * result + fulfillingShopTimezone.hashCode()
        result = 31 * result + lineItems.hashCode()
        result = 31 * result + orderId.hashCode()
        result = 31 * result + orderNumber.hashCode()
        result = 31 * result + orderType.hashCode()
        result = 31 * result + pickupEndTime.hashCode()
        result = 31 * result + pickupStartTime.hashCode()
        result = 31 * result + pickupTime.hashCode()
        result = 31 * result + totalGross.hashCode()
        // A null totalNet or totalTax contributes 0, so that step reduces to result = 31 * result.
        result = 31 * result + (totalNet?.hashCode() ?: 0)
        result = 31 * result + (totalTax?.hashCode() ?: 0)
        result = 31 * result + addCutlery.hashCode()
        result = 31 * result + totalBottleDepositPrice.hashCode()
        result = 31 * result + totalCarrierBagFee.hashCode()
        result = 31 * result + newLineItems.hashCode()
        return result
    }

    override fun toString(): String {
        // Prints every property, including customerId and both line-item lists in full.
        return "OrderInfo(" +
                "canAddCutlery=$canAddCutlery, " +
                "createdAt=$createdAt, " +
                "customerId=$customerId, " +
                "displayTaxOnBag=$displayTaxOnBag, " +
                "fulfillingShopId=$fulfillingShopId, " +
                "fulfillingShopTimezone=$fulfillingShopTimezone, " +
                "lineItems=$lineItems, " +
                "orderId=$orderId, " +
                "orderNumber=$orderNumber, " +
                "orderType=$orderType, " +
                "pickupEndTime=$pickupEndTime, " +
                "pickupStartTime=$pickupStartTime, " +
                "pickupTime=$pickupTime, " +
                "totalGross=$totalGross, " +
                "totalNet=$totalNet, " +
                "totalTax=$totalTax, " +
                "addCutlery=$addCutlery, " +
                "totalBottleDepositPrice=$totalBottleDepositPrice, " +
                "totalCarrierBagFee=$totalCarrierBagFee, " +
                "newLineItems=$newLineItems" +
                ")"
    }
}
