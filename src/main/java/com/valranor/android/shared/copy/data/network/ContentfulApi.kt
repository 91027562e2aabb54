/*
 * Declares a suspending GET to a full URL the caller builds, sending the token as the
 * Authorization header.
 */
package com.valranor.android.shared.copy.data.network

import com.valranor.android.shared.copy.data.model.ApiTranslations

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

internal interface ContentfulApi {
    @GET
    suspend fun getTranslations(
        @Url fullUrl: String,
        @Header("Authorization") token: String
    ): ApiTranslations
}
