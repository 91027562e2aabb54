// Stand-in for the Places SDK's AutocompletePrediction (the SDK is not served): a suggestion of the
// place search, with the members the app reads.
package com.google.android.libraries.places.api.model

import android.text.SpannableString
import android.text.style.CharacterStyle

class AutocompletePrediction(val placeId: String, private val primaryText: String, private val secondaryText: String) {
    /**
     * The style is ignored here; the SDK applies it to the parts of the text that match the query.
     */
    fun getPrimaryText(style: CharacterStyle?): SpannableString = SpannableString(primaryText)

    fun getSecondaryText(style: CharacterStyle?): SpannableString = SpannableString(secondaryText)

    fun getFullText(style: CharacterStyle?): SpannableString = SpannableString("$primaryText, $secondaryText")
}
