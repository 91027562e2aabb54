/*
 * Declares the Retrofit calls that fetch the home card list and one card's detail page. Each call
 * is a suspend function that sends the caller-supplied token as its Authorization header.
 */
package com.valranor.android.shared.api.domain.home.data.network.retrofit

import com.valranor.android.shared.api.domain.home.data.model.CardDetailsDto
import com.valranor.android.shared.api.domain.home.data.model.HomeCard

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface HomeCardsApi {

    @GET("v1/content/app/home-card")
    suspend fun getHomeCards(
        @Header("Authorization") token: String
    ): HomeCard

    /**
     * The pageId argument is substituted into the {pageId} segment of the URL path.
     */
    @GET("v1/content/app/page/{pageId}")
    suspend fun getHomeCardDetails(
        @Path("pageId") pageId: String,
        @Header("Authorization") token: String
    ): CardDetailsDto
}
