/*
 * Declares suspending Retrofit GET calls that load products for a shop and a pickup window, either
 * as a recommendation list, a single SKU or a whole category. Every call sends the shop ID and the
 * pickup start and end as query strings.
 */
package com.valranor.android.shared.api.domain.product.data.network.retrofit

import com.valranor.android.shared.api.domain.product.data.model.ProductDto
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ProductApi {

    /**
     * recommendedProducts is a single query string, so several products must be joined into one
     * value by the caller.
     */
    @GET("v3/products")
    suspend fun getUpSellRecommendedProducts(
        @Query("shopId") shopId: String,
        @Query("pickupTimeStart") pickupTimeStart: String,
        @Query("pickupTimeEnd") pickupTimeEnd: String,
        @Query("recommendedProducts") recommendedProducts: String,
    ): List<ProductDto>

    @GET("v3/products/{sku}")
    suspend fun getProduct(
        @Path("sku") sku: String,
        @Query("shopId") shopId: String,
        @Query("pickupTimeStart") pickupTimeStart: String,
        @Query("pickupTimeEnd") pickupTimeEnd: String,
    ): ProductDto

    @GET("v3/products/by-category/{categoryId}")
    suspend fun getProductsByCategory(
        @Path("categoryId") categoryId: String,
        @Query("shopId") shopId: String,
        @Query("pickupTimeStart") pickupTimeStart: String,
        @Query("pickupTimeEnd") pickupTimeEnd: String
    ): List<ProductDto>

}
