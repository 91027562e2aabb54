/*
 * Describes one bag line item as a serializable data class whose optional fields have defaults, so
 * input lacking them still decodes.
 */
package app.bag.model

import com.valranor.android.shared.api.domain.bag.data.model.SubLineItem
import com.valranor.android.shared.common.domain.model.Price
import app.pricing.PriceSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both prices go through PriceSerializer and attributes through AttributesSerializer, and the
 * explicit serial name keeps the descriptor name apart from the Kotlin package.
 */
@Serializable
@SerialName("com.valranor.android.shared.api.domain.bag.domain.model.LineItem")
data class LineItem(
    val sku: String,
    val productId: String,
    val id: String,
    val name: String,
    val quantity: Int,
    @Serializable(with = PriceSerializer::class)
    val linePrice: Price,
    val discountType: DiscountType? = null,
    @Serializable(with = PriceSerializer::class)
    val originalPrice: Price? = null,
    val subLineItems: List<SubLineItem> = emptyList(),
    val isBaristaBeverage: Boolean = false,
    @Serializable(with = AttributesSerializer::class)
    val attributes: Attributes? = null
)
