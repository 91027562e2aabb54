// Stand-in for the Places SDK's FetchPlaceResponse (the SDK is not served).
package com.google.android.libraries.places.api.net

import com.google.android.libraries.places.api.model.Place

class FetchPlaceResponse(val place: Place)
