// Stand-in for the Places SDK's FindAutocompletePredictionsRequest (the SDK is not served).
package com.google.android.libraries.places.api.net

import com.google.android.libraries.places.api.model.AutocompleteSessionToken

class FindAutocompletePredictionsRequest private constructor(val query: String, val sessionToken: AutocompleteSessionToken?) {
    class Builder {
        private var query = ""
        private var token: AutocompleteSessionToken? = null
        /**
         * Null becomes an empty query here; the Places SDK's getQuery would return null.
         */
        fun setQuery(query: String?): Builder = apply { this.query = query.orEmpty() }
        fun setSessionToken(token: AutocompleteSessionToken?): Builder = apply { this.token = token }
        fun build(): FindAutocompletePredictionsRequest = FindAutocompletePredictionsRequest(query, token)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
