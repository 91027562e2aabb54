package places.result

import com.valranor.android.shared.location.domain.model.GeoLocation

/** Looks up a place picked in the shop search and answers where it is. */
interface NavigationRouter {
    /**
     * This answers FetchFailed rather than a PlaceResult when the place cannot be used, so callers
     * handle both outcomes.
     */
    suspend fun fetchPlaceDetails(placeId: String): PlaceDetails
}

/** Outcome of a place look-up: [PlaceResult] or [FetchFailed]. */
sealed interface PlaceDetails

/** The place's name and coordinates, used to search shops near it. */
data class PlaceResult(
    val locationName: String,
    val geoLocation: GeoLocation
) : PlaceDetails

/** The place could not be fetched or has no coordinates. */
data object FetchFailed : PlaceDetails
