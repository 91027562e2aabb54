/*
 * Declares Retrofit endpoints for listing orders, fetching one order, and recalculating an order's
 * line items for a pickup window and shop.
 */
package com.valranor.android.shared.api.domain.order.data.network.retrofit

import com.valranor.android.shared.api.domain.order.data.model.OrderInfoDto
import com.valranor.android.shared.api.domain.order.data.model.RecalculatedOrderDto
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

interface OrderApi {
    /**
     * Retrofit leaves out a query parameter whose value is null, so a null limit sends no limit at
     * all.
     */
    @GET("v1/orders/")
    suspend fun getOrders(
        @Header(value = "Authorization") token: String,
        @Query("limit") limit: Int?
    ): List<OrderInfoDto>

    /**
     * This method takes no token, so it sends no Authorization header.
     */
    @GET("v1/order/{orderId}")
    suspend fun getOrder(@Path("orderId") orderId: String): OrderInfoDto

    /**
     * The leading slash makes Retrofit resolve this path from the host root instead of appending
     * it to the base URL's path.
     */
    @GET("/v1/orders/{orderId}/lineitems/recalculated")
    suspend fun getRecalculatedOrder(
        @Header(value = "Authorization") token: String,
        @Path("orderId") orderId: String,
        @Query("pickup-time-start") pickupTimeStart: String,
        @Query("pickup-time-end") pickupTimeEnd: String,
        @Query("pret-shop-id") shopId: String
    ): List<RecalculatedOrderDto>
}
