/*
 * Declares the Retrofit endpoints for wallet rewards, reward categories, eligible products and
 * wallet URLs as suspend functions, so each call runs in a coroutine and returns the decoded body
 * or throws on a failed response. Every call takes the Authorization header value from its caller,
 * and nothing here builds or adds to it.
 */
package com.valranor.android.shared.api.domain.wallet.data.network.retrofit

import com.valranor.android.shared.api.domain.wallet.data.model.EligibleProduct
import com.valranor.android.shared.api.domain.wallet.data.model.MobileWalletDto
import com.valranor.android.shared.api.domain.wallet.data.model.RewardCategory
import com.valranor.android.shared.api.domain.wallet.data.model.RewardSummary
import com.valranor.android.shared.api.domain.wallet.data.model.RewardsDto
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

interface WalletApi {

    /**
     * Takes only the header, sent exactly as the caller passes it, so any scheme prefix must
     * already be in the token string.
     */
    @GET("v1/wallet/reward/summary")
    suspend fun getRewardSummary(
        @Header("Authorization") token: String
    ): RewardSummary

    /**
     * Because the Boolean is not nullable, Retrofit always sends the query, as active=true or
     * active=false.
     */
    @GET("v1/wallet/reward")
    suspend fun getRewards(
        @Header("Authorization") token: String,
        @Query("active") active: Boolean
    ): RewardsDto

    /**
     * Lives under v1/manage rather than v1/wallet but takes the same header.
     */
    @GET("v1/manage/wallet-urls")
    suspend fun getWalletUrls(
        @Header("Authorization") token: String
    ): MobileWalletDto

    /**
     * Fetches the full list of reward categories available to the authenticated user
     * (GET v2/categories/reward-categories).
     */
    @GET("v2/categories/reward-categories")
    suspend fun getRewardCategories(
        @Header("Authorization") token: String,
    ): List<RewardCategory>

    /**
     * Fetches the eligible items for a specific reward category
     * (GET v2/products/by-external-category/{externalCategoryId}).
     */
    @GET("v2/products/by-external-category/{externalCategoryId}")
    suspend fun getEligibleItems(
        @Header("Authorization") token: String,
        @Path("externalCategoryId") categoryId: String,
    ): List<EligibleProduct>
}
