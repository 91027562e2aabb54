/*
 * Retrofit interface that fetches the category list from v2/categories, sending the authorization
 * token, market id and bag id as request headers.
 */
package com.valranor.android.shared.api.domain.categories.data.network.retrofit

import com.valranor.android.shared.api.domain.categories.data.model.Category
import retrofit2.http.GET
import retrofit2.http.Header

interface CategoriesApi {

    @GET("v2/categories")
    suspend fun getCategories(
        @Header("Authorization") token: String,
        @Header("pret-market-id") marketId: String,
        @Header("pret-bag-id") bagId: String
    ): List<Category>

}
