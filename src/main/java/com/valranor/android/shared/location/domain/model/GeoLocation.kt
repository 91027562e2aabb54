/*
 * Holds a serializable latitude and longitude pair; @Keep stops code shrinkers from removing or
 * renaming it.
 */
package com.valranor.android.shared.location.domain.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class GeoLocation(
    val latitude: Double,
    val longitude: Double
)
