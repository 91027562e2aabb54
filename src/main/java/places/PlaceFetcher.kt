/*
 * Turns a place id into a display name and coordinates by asking the places client for four fields
 * under the shared session token. A missing location or any thrown exception is mapped to
 * FetchFailed.
 */
package places

import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.PlacesClient
import com.valranor.android.shared.location.domain.model.GeoLocation
import kotlinx.coroutines.tasks.asDeferred
import places.result.FetchFailed
import places.result.NavigationRouter
import places.result.PlaceDetails
import places.result.PlaceResult

/**
 * Implementation of [NavigationRouter] that fetches place details via the Google Places SDK.
 */
class PlaceFetcher(
    private val placesClient: PlacesClient,
    private val sessionToken: AutocompleteSessionToken
) : NavigationRouter {

    override suspend fun fetchPlaceDetails(placeId: String): PlaceDetails {
        // Only ID, DISPLAY_NAME, FORMATTED_ADDRESS and LOCATION are requested, so other Place
        // fields are not filled on the returned place.
        val fetchPlaceRequest = FetchPlaceRequest
            .builder(placeId, listOf(Place.Field.ID, Place.Field.DISPLAY_NAME, Place.Field.FORMATTED_ADDRESS, Place.Field.LOCATION))
            .setSessionToken(sessionToken)
            .build()
        return try {
            // asDeferred converts the client's task so that the call can be awaited inside this
            // suspend function.
            val fetchPlaceResponse: FetchPlaceResponse = placesClient.fetchPlace(fetchPlaceRequest).asDeferred().await()
            val place = fetchPlaceResponse.place
            val latLng = place?.location

            // A place with coordinates but no display name still succeeds, with an empty
            // locationName.
            if (latLng != null) {
                PlaceResult(
                    locationName = place.displayName ?: "",
                    geoLocation = GeoLocation(latLng.latitude, latLng.longitude)
                )
            } else {
                FetchFailed
            }
        } catch (e: Exception) {
            FetchFailed
        }
    }
}
