/*
 * Declares Retrofit suspend calls that fetch one shop by id, shops matching an address in a
 * market, a market's shop list, and collection time slots. The three shop calls pass the token as
 * the Authorization header value, while the time-slot call sends no token.
 */
package com.valranor.android.shared.api.domain.shop.data.network.retrofit

import com.valranor.android.shared.api.domain.shop.data.model.ShopDto
import com.valranor.android.shared.api.domain.shop.data.model.ShopResponse
import com.valranor.android.shared.api.domain.shop.data.model.TimeSlotResponse

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

interface ShopApi {
    @GET("v1/shops/{shopId}")
    suspend fun getShop(
        @Header("Authorization") token: String,
        @Path("shopId") shopId: String,
    ): ShopDto?

    @GET("v1/shops/by-address")
    suspend fun getShopsByAddress(
        @Header("Authorization") token: String,
        @Query("address") address: String,
        @Query("market") market: String,
    ): List<ShopDto>

    /**
     * The Kotlin parameter isClickAndCollect goes out as the orderAhead query parameter, so the
     * name in the URL differs.
     */
    @GET("v2/shops")
    suspend fun getShops(
        @Header("Authorization") token: String,
        @Query("marketId") marketId: String,
        @Query("orderAhead") isClickAndCollect: Boolean
    ): ShopResponse

    /**
     * Time slots are looked up by bag id and market id, both sent as headers, not by shop.
     */
    @GET("v1/order-ahead/collection-timeslots")
    suspend fun getTimeSlots(
        @Header("pret-bag-id") bagId: String,
        @Header("pret-market-id") marketId: String,
    ): TimeSlotResponse
}
