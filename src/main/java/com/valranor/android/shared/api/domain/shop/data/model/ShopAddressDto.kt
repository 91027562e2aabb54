/*
 * Holds a shop's street, city and postcode parts, any of which may be null.
 */
package com.valranor.android.shared.api.domain.shop.data.model

import androidx.annotation.Keep

@Keep
data class ShopAddressDto(
    val streetNumber: String?,
    val city: String?,
    val postalCode: String?,
    val streetName: String?,
)
