// Stand-in for the Places SDK's Place (the SDK is not served): the fields the app reads.
package com.google.android.libraries.places.api.model

import com.google.android.gms.maps.model.LatLng

class Place(
    val id: String?,
    val displayName: String?,
    val formattedAddress: String?,
    val location: LatLng?
) {
    enum class Field { ID, DISPLAY_NAME, FORMATTED_ADDRESS, LAT_LNG, LOCATION }
}
