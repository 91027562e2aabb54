/*
 * Declares the version 2 bag endpoints as suspend functions for Retrofit. Each call sends the
 * caller's token as the Authorization header and returns the decoded BagResponse. Retrofit leaves
 * out the pret-market-id header and the calculate-tax query when the value passed is null.
 */
package com.valranor.android.shared.api.domain.bag.data.network.retrofit

import com.valranor.android.shared.api.domain.bag.data.model.AddCutlery
import com.valranor.android.shared.api.domain.bag.data.model.BagResponse
import com.valranor.android.shared.api.domain.bag.data.model.CreateBagBody
import com.valranor.android.shared.api.domain.bag.data.model.UpdateBagBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit builds the implementation at runtime. Because each function returns the body type
 * directly, a non-2xx reply surfaces as a thrown HttpException instead of a BagResponse.
 */
interface BagApi {

    /**
     * Creates a new bag.
     */
    @POST("v2/bag")
    suspend fun createBag(
        @Header("Authorization") token: String,
        @Header("pret-market-id") marketId: String?,
        @Body body: CreateBagBody,
    ): BagResponse

    /**
     * Updates the bag details.
     */
    @PUT("v2/bags/{bagId}")
    suspend fun updateBag(
        @Header("Authorization") token: String,
        @Path("bagId") bagId: String,
        @Body body: UpdateBagBody,
        @Query("calculate-tax") calculateTax: Boolean? = null,
    ): BagResponse

    /**
     * Adds cutlery to the bag.
     */
    @PUT("v2/bags/{bagId}/with-cutlery")
    suspend fun addCutlery(
        @Header("Authorization") token: String,
        @Path("bagId") bagId: String,
        @Body body: AddCutlery,
    ): BagResponse
}
