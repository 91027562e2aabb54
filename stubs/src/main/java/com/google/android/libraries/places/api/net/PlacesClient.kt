// Stand-in for the Places SDK's PlacesClient (the Places service can't be had here): a small
// working replacement over the back-end stand-in's shops (seed/shops.json). A place id is a shop
// id, a shop name, a city, a street or a postcode; the place is at the first matching shop. The
// suggestions for a typed text are the shops whose name or address holds it (a place id is the shop id).
package com.google.android.libraries.places.api.net

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

interface PlacesClient {
    fun fetchPlace(request: FetchPlaceRequest): Task<FetchPlaceResponse>

    fun findAutocompletePredictions(request: FindAutocompletePredictionsRequest): Task<FindAutocompletePredictionsResponse>

    class ShopsPlacesClient : PlacesClient {
        override fun fetchPlace(request: FetchPlaceRequest): Task<FetchPlaceResponse> {
            val query = request.placeId.trim()
            for (element in shops()) {
                val shop = element.asJsonObject
                val address = shop.getAsJsonObject("address")
                val formatted = formatted(shop)
                val name = when {
                    query == shop.text("id") -> shop.text("name")
                    listOf(shop.text("name"), address.text("city"), address.text("streetName"), address.text("postalCode"))
                        .any { it != null && it.equals(query, ignoreCase = true) } -> query
                    else -> continue
                }
                val location = shop.getAsJsonObject("location")
                val latLng = LatLng(location.get("lat").asDouble, location.get("lng").asDouble)
                // Every field is filled whatever request.placeFields asks for, unlike the SDK,
                // which fills only the fields requested.
                return Tasks.forResult(FetchPlaceResponse(Place(query, name, formatted, latLng)))
            }
            // The SDK fails with an ApiException that carries a status code; this stub fails with
            // an IllegalArgumentException.
            return Tasks.forException(IllegalArgumentException("NOT_FOUND: no place for $query"))
        }

        override fun findAutocompletePredictions(request: FindAutocompletePredictionsRequest): Task<FindAutocompletePredictionsResponse> {
            val query = request.query.trim()
            val predictions = if (query.isEmpty()) emptyList() else shops().map { it.asJsonObject }
                .filter { shop -> "${shop.text("name")}, ${formatted(shop)}".contains(query, ignoreCase = true) }
                .map { shop -> AutocompletePrediction(shop.text("id")!!, shop.text("name")!!, formatted(shop)) }
            return Tasks.forResult(FindAutocompletePredictionsResponse(predictions))
        }

        private fun formatted(shop: JsonObject): String {
            val address = shop.getAsJsonObject("address")
            val street = listOf("streetNumber", "streetName").mapNotNull { address.text(it) }.joinToString(" ")
            return listOfNotNull(street, address.text("city"), address.text("postalCode")).joinToString(", ")
        }

        private fun JsonObject.text(key: String): String? = get(key)?.takeIf { !it.isJsonNull }?.asString

        private fun shops(): JsonArray {
            val stream = javaClass.classLoader!!.getResourceAsStream("seed/shops.json") ?: return JsonArray()
            return stream.reader().use { JsonParser.parseReader(it).asJsonArray }
        }
    }
}
