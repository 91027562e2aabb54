/*
 * Serializable snapshot of a customer's bag at one shop, with the pickup window, a gross total and
 * optional net and tax totals, available and unavailable line items, and optional deposit and
 * carrier-bag charges. Price fields are encoded through PriceSerializer, and the deposit and
 * carrier-bag fields through BottleDepositPriceSerializer, rather than by default encoding.
 */
package app.order

import app.bag.model.LineItem
import app.bag.model.NewLineItem
import app.bag3.ErrorCode
import app.api.serializers.BottleDepositPriceSerializer
import app.pricing.PriceSerializer
import com.valranor.android.features.shop.domain.model.Shop
import com.valranor.android.shared.api.domain.common.data.model.BottleDepositPrice
import com.valranor.android.shared.common.domain.model.Price
import kotlinx.serialization.Serializable

/**
 * Only customerId, bagId, shop, the pickup window, displayTax and totalGross are required. Every
 * other field has a default, and createdTime takes the current clock reading in milliseconds when
 * the object is built in code or when decoded input lacks that field.
 */
@Serializable
data class OrderBag(
    val customerId: String,
    val bagId: String,
    val shop: Shop,
    val pickupTimeStart: String,
    val pickupTimeEnd: String,
    val displayTax: Boolean,
    @Serializable(with = PriceSerializer::class) val totalGross: Price,
    @Serializable(with = PriceSerializer::class) val totalNet: Price? = null,
    @Serializable(with = PriceSerializer::class) val totalTax: Price? = null,
    val canAddCutlery: Boolean = false,
    val includeCutlery: Boolean = false,
    val lineItems: List<LineItem> = emptyList(),
    val lineItemsUnavailable: List<LineItem> = emptyList(),
    val subscriptionError: ErrorCode? = null,
    @Serializable(with = BottleDepositPriceSerializer::class) val totalBottleDepositPrice: BottleDepositPrice? = null,
    @Serializable(with = BottleDepositPriceSerializer::class) val totalCarrierBagPrice: BottleDepositPrice? = null,
    val createdTime: Long = System.currentTimeMillis(),
    val busyMode: Boolean = false,
    val newLineItems: List<NewLineItem> = emptyList(),
    val storeMerchAcc: String? = null
)
