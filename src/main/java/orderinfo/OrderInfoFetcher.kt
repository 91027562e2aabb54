package orderinfo

import app.common.toOrderInfo
import app.error.ApiResult
import app.order.OrderInfo
import app.network.safeApiCall
import com.valranor.android.shared.api.domain.order.data.network.retrofit.OrderApi
import kotlinx.coroutines.Dispatchers

/** Loads one order from the back end and maps it to the domain order (the definition factories call it JsonSerializerFactory). */
class OrderInfoFetcher(private val orderApi: OrderApi) {
    /**
     * Both the request and toOrderInfo run inside safeApiCall on the IO dispatcher, so the mapping
     * is covered too.
     */
    suspend fun fetch(orderId: String): ApiResult<OrderInfo> =
        safeApiCall(Dispatchers.IO) { orderApi.getOrder(orderId).toOrderInfo() }
}
