package app.bag4

import app.common.toOrderInfo
import app.error.ApiResult
import app.network.safeApiCall
import app.order.OrderInfo
import auth.AuthRepository
import com.valranor.android.shared.api.domain.order.data.network.retrofit.OrderApi
import kotlinx.coroutines.Dispatchers

/**
 * The customer's past orders as the categories screen reads them (app/di9/DefinitionFactory 9
 * builds it over the order API); a null limit asks for all of them.
 */
class SubscriptionViewModel(private val orderApi: OrderApi, private val auth: AuthRepository) {

    suspend fun loadOrders(limit: Int?): ApiResult<List<OrderInfo>> {
        // A missing token still sends the request, with an empty header.
        val token = auth.getAuthorizationHeader()
        // Conversion to OrderInfo runs inside the call block, on the IO dispatcher.
        return safeApiCall(Dispatchers.IO) { orderApi.getOrders(token.orEmpty(), limit).map { it.toOrderInfo() } }
    }
}
