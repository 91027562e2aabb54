/*
 * Bundles the order info, profile, shop and market configuration that the loading action gathers
 * into one value for a loaded confirmation screen.
 */
package app.orderconfirmation

import app.order.OrderInfo
import com.valranor.android.features.shop.domain.model.Shop
import com.valranor.android.shared.account.domain.model.Profile
import com.valranor.android.shared.common.domain.model.market.MarketConfiguration

internal data class OrderConfirmationViewData(
    val orderInfo: OrderInfo,
    val profile: Profile,
    val shop: Shop,
    val market: MarketConfiguration
)
