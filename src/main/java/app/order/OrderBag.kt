package app.order

import app.bag3.ErrorCode
import app.api.serializers.BottleDepositPriceSerializer
import app.pricing.PriceSerializer
import app.shop.model.ShopSerializer
import com.valranor.android.features.shop.domain.model.Shop
import com.valranor.android.shared.api.domain.common.data.model.BottleDepositPrice
import com.valranor.android.shared.common.domain.model.Price
import kotlinx.serialization.Serializable

/**
 * Only the fields listed before canAddCutlery must be present; all later ones have defaults when
 * decoded.
 */
@Serializable
data class OrderBag(
    val customerId: String,
    val bagId: String,
    @Serializable(with = ShopSerializer::class) val shop: Shop,
    val pickupTimeStart: String,
    val pickupTimeEnd: String,
    val displayTax: Boolean,
    @Serializable(with = PriceSerializer::class) val totalGross: Price,
    @Serializable(with = PriceSerializer::class) val totalNet: Price? = null,
    @Serializable(with = PriceSerializer::class) val totalTax: Price? = null,
    val canAddCutlery: Boolean = false,
    val includeCutlery: Boolean = false,
    val lineItems: List<BagItem> = emptyList(),
    val lineItemsUnavailable: List<BagItem> = emptyList(),
    val subscriptionError: ErrorCode? = null,
    @Serializable(with = BottleDepositPriceSerializer::class) val totalBottleDepositPrice: BottleDepositPrice? = null,
    @Serializable(with = BottleDepositPriceSerializer::class) val totalCarrierBagPrice: BottleDepositPrice? = null,
    val createdTime: Long = System.currentTimeMillis(),
    val busyMode: Boolean = false,
    val newLineItems: List<BagItem> = emptyList(),
    val storeMerchAcc: String? = null
)
