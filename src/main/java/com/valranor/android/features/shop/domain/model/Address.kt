/*
 * Holds a postal address split into street number, street name, city and postal code.
 */
package com.valranor.android.features.shop.domain.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class Address(
    val streetNumber: String,
    val city: String,
    val postalCode: String,
    val streetName: String
)
