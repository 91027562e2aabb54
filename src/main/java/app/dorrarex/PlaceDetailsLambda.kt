/*
 * Resolves a place ID to an address and coordinates, then starts a shop search at that point. A
 * failed fetch is reported as a shop error with code -1.
 */
package app.dorrarex

import places.result.FetchFailed
import places.result.PlaceResult
import com.google.android.gms.maps.model.LatLng
import places.PlaceFetcher

internal class PlaceDetailsLambda(
    private val viewModel: SelectShopViewModel,
    private val placeId: String,
) {
    suspend operator fun invoke() {
        // navigationRouter is cast to PlaceFetcher; if it does not implement that type, the cast
        // throws ClassCastException.
        when (val result = (viewModel.navigationRouter as PlaceFetcher).fetchPlaceDetails(placeId)) {
            FetchFailed -> viewModel.reportGetShopError(errorCode = -1, errorMessage = "Error getting place details")
            is PlaceResult -> {
                // Destructuring takes the first two components of PlaceResult, an address and its
                // coordinates.
                val (address, latLng) = result
                viewModel.searchShops(address, LatLng(latLng.latitude, latLng.longitude))
            }
        }
    }
}
