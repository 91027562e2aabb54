/*
 * Pairs latitude and longitude as doubles for a ShopDto's location.
 */
package com.valranor.android.core.clickandcollect.data.shop

import androidx.annotation.Keep

@Keep
data class Location(
    val lat: Double,
    val lng: Double
)
