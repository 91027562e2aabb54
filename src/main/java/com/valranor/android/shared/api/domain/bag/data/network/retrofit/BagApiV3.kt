/*
 * Declares the version 3 bag endpoints. It covers creating a bag, patching its details, adding
 * items, updating items and asking for a recalculation. Every call returns the full BagResponseV3,
 * so callers can replace their bag state after each request. Unlike version 2, updates use PATCH,
 * and the tax flag is sent as calculateTax instead of calculate-tax.
 */
package com.valranor.android.shared.api.domain.bag.data.network.retrofit

import com.valranor.android.shared.api.domain.bag.data.model.AddItemsV3
import com.valranor.android.shared.api.domain.bag.data.model.BagResponseV3
import com.valranor.android.shared.api.domain.bag.data.model.CreateBagBodyV3
import com.valranor.android.shared.api.domain.bag.data.model.UpdateBagBodyV3
import com.valranor.android.shared.api.domain.bag.data.model.UpdateItemsBagBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * updateItems puts all itemIds into one path segment, so the caller must build that string itself.
 * When calculateTax is null, Retrofit leaves the query out entirely, and the server applies its
 * own default.
 */
interface BagApiV3 {

    /**
     * Creates a new bag.
     */
    @POST("v3/bags")
    suspend fun createBag(
        @Header("Authorization") token: String,
        @Header("pret-market-id") marketId: String?,
        @Body body: CreateBagBodyV3,
    ): BagResponseV3

    /**
     * Updates the bag details.
     */
    @PATCH("v3/bags/{bagId}")
    suspend fun updateBag(
        @Header("Authorization") token: String,
        @Path("bagId") bagId: String,
        @Body body: UpdateBagBodyV3,
    ): BagResponseV3

    /**
     * Adds new items to the bag.
     */
    @POST("v3/bags/{bagId}/items")
    suspend fun addItems(
        @Header("Authorization") token: String,
        @Path("bagId") bagId: String,
        @Body body: AddItemsV3,
    ): BagResponseV3

    /**
     * Updates items on the bag and returns the updated bag.
     */
    @PATCH("v3/bags/{bagId}/items/{itemIds}")
    suspend fun updateItems(
        @Header("Authorization") token: String,
        @Path("bagId") bagId: String,
        @Path("itemIds") itemIds: String,
        @Body body: UpdateItemsBagBody,
        @Query("calculateTax") calculateTax: Boolean? = null,
    ): BagResponseV3

    /**
     * Triggers a recalculation of the bag.
     */
    @POST("v3/bags/{bagId}/recalculate")
    suspend fun recalculateBag(
        @Header("Authorization") token: String,
        @Path("bagId") bagId: String,
        @Query("calculateTax") calculateTax: Boolean? = null,
    ): BagResponseV3
}
