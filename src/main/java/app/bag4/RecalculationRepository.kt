package app.bag4

import app.bag.model.RecalculatedLineItem
import app.bag3.discountTypeOf
import app.bag3.toDomainAttributes
import app.error.ApiResult
import app.error.map
import app.network.safeApiCall
import app.order.RecalculatedOrderInfo
import auth.AuthRepository
import com.launchdarkly.sdk.android.toDomainPrice
import com.valranor.android.shared.api.domain.order.data.network.retrofit.OrderApi
import kotlinx.coroutines.Dispatchers

/**
 * The order again screen's prices: a past order's lines priced again at the bag's shop for its
 * collection window, each with whether the shop has it then (OrderApi's recalculated line items).
 */
class RecalculationRepository(private val api: OrderApi, private val session: AuthRepository) {

    /** A time the caller could not read goes as an empty value. */
    suspend fun recalculateOrder(
        orderId: String,
        pickupTimeStart: String?,
        pickupTimeEnd: String?,
        shopId: String,
    ): ApiResult<List<RecalculatedOrderInfo>> {
        // A missing token still sends the request, with an empty header.
        val token = session.getAuthorizationHeader().orEmpty()
        // Runs on the IO dispatcher inside safeApiCall; the mapping below applies to its result.
        return safeApiCall(Dispatchers.IO) {
            api.getRecalculatedOrder(token, orderId, pickupTimeStart.orEmpty(), pickupTimeEnd.orEmpty(), shopId)
        }.map { lines ->
            lines.map { line ->
                val item = line.recalculatedLineItem
                // A null product type counts as not a barista beverage. Null sub line items become
                // an empty list. Availability comes from the line, not the item.
                RecalculatedOrderInfo(
                    RecalculatedLineItem(
                        sku = item.sku,
                        productId = item.productId,
                        id = item.id,
                        name = item.name,
                        quantity = item.quantity,
                        price = item.price.toDomainPrice(),
                        discountType = discountTypeOf(item.discountType, false),
                        totalPrice = item.totalPrice.toDomainPrice(),
                        subLineItems = item.subLineItems.orEmpty(),
                        isBaristaBeverage = item.productType?.key == "barista_beverage",
                        attributes = toDomainAttributes(item.attributes),
                    ),
                    line.availability.available,
                )
            }
        }
    }
}
