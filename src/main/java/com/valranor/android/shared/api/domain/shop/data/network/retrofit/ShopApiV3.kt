/*
 * Declares the v3 counterparts of the four ShopApi calls, with the same method names, parameter
 * types and return types.
 */
package com.valranor.android.shared.api.domain.shop.data.network.retrofit

import com.valranor.android.shared.api.domain.shop.data.model.ShopDto
import com.valranor.android.shared.api.domain.shop.data.model.ShopResponse
import com.valranor.android.shared.api.domain.shop.data.model.TimeSlotResponse

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

interface ShopApiV3 {
    /**
     * This path uses singular shop, unlike the plural path the list calls use.
     */
    @GET("v3/shop/{shopId}")
    suspend fun getShop(
        @Header("Authorization") token: String,
        @Path("shopId") shopId: String,
    ): ShopDto?

    @GET("v3/shops")
    suspend fun getShopsByAddress(
        @Header("Authorization") token: String,
        @Query("address") address: String,
        @Query("marketId") market: String,
    ): List<ShopDto>

    /**
     * This call shares the v3/shops path with getShopsByAddress, so the query parameters alone
     * decide which request is made.
     */
    @GET("v3/shops")
    suspend fun getShops(
        @Header("Authorization") token: String,
        @Query("marketId") marketId: String,
        @Query("orderAhead") isClickAndCollect: Boolean
    ): ShopResponse

    /**
     * Unlike ShopApi, time slots here are keyed by a shop id in the path instead of a bag id
     * header.
     */
    @GET("v3/shop/{shopId}/collection-timeslots")
    suspend fun getTimeSlots(
        @Path("shopId") shopId: String,
        @Header("pret-market-id") marketId: String,
    ): TimeSlotResponse

}
