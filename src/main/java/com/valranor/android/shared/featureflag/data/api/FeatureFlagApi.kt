/*
 * Retrofit interface that fetches the list of feature flags for one market from v1/feature-flags.
 */
package com.valranor.android.shared.featureflag.data.api

import com.valranor.android.shared.featureflag.data.model.ApiFeatureFlagItem
import retrofit2.http.GET
import retrofit2.http.Query

interface FeatureFlagApi {

    @GET("v1/feature-flags")
    suspend fun getFeatureFlags(@Query("market") market: String): List<ApiFeatureFlagItem>

}
