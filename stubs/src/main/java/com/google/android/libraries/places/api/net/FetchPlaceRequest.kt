// Stand-in for the Places SDK's FetchPlaceRequest (the SDK is not served).
package com.google.android.libraries.places.api.net

import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place

class FetchPlaceRequest private constructor(
    val placeId: String,
    val placeFields: List<Place.Field>,
    val sessionToken: AutocompleteSessionToken?
) {
    class Builder(private val placeId: String, private val fields: List<Place.Field>) {
        private var token: AutocompleteSessionToken? = null
        fun setSessionToken(token: AutocompleteSessionToken?): Builder = apply { this.token = token }
        fun build(): FetchPlaceRequest = FetchPlaceRequest(placeId, fields, token)
    }

    companion object {
        @JvmStatic
        fun builder(placeId: String, fields: List<Place.Field>): Builder = Builder(placeId, fields)

        @JvmStatic
        fun newInstance(placeId: String, fields: List<Place.Field>): FetchPlaceRequest = builder(placeId, fields).build()
    }
}
