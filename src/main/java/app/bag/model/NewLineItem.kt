/*
 * Serializable group of item entries sharing one line price and quantity, with optional original
 * price, promo title and discount type.
 */
package app.bag.model

import com.valranor.android.shared.common.domain.model.Price
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Encoding records this fixed serial name instead of the Kotlin class path.
 */
@Serializable
@SerialName("com.valranor.android.shared.api.domain.bag.domain.model.NewLineItem")
data class NewLineItem(
    val isHighlight: Boolean,
    val promoTitle: String = "",
    val linePrice: Price,
    val originalPrice: Price?,
    val quantity: Int,
    val discountType: DiscountType? = null,
    val lineItems: List<LineItemSubSet>
)
