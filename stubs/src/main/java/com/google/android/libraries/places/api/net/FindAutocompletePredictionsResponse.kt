// Stand-in for the Places SDK's FindAutocompletePredictionsResponse (the SDK is not served).
package com.google.android.libraries.places.api.net

import com.google.android.libraries.places.api.model.AutocompletePrediction

class FindAutocompletePredictionsResponse(val autocompletePredictions: List<AutocompletePrediction>)
