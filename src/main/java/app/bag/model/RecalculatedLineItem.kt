/*
 * Serializable line item with identifiers, quantity, a price and a total price, plus optional
 * discount, nested sub-line items, a beverage flag and attributes.
 */
package app.bag.model

import com.valranor.android.shared.common.domain.model.Price
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.valranor.android.shared.api.domain.bag.data.model.SubLineItem

@Serializable
@SerialName("com.valranor.android.shared.api.domain.bag.domain.model.RecalculatedLineItem")
data class RecalculatedLineItem(
    val sku: String,
    val productId: String,
    val id: String,
    val name: String,
    val quantity: Int,
    val price: Price,
    val discountType: DiscountType? = null,
    val totalPrice: Price,
    val subLineItems: List<SubLineItem> = emptyList(),
    val isBaristaBeverage: Boolean = false,
    val attributes: Attributes? = null
)
