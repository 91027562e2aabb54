/*
 * Search state holding the address and optional coordinates being searched; isFetching always
 * reports true.
 */
package app.dorrarex

import com.google.android.gms.maps.model.LatLng

data class FetchingSearchData(
    val searchAddress: String,
    val searchLocation: LatLng?,
) : SearchState {
    override val isFetching: Boolean
        get() = true
}
