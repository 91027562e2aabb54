/*
 * Holds a shop's address parts; only the street name may be null.
 */
package com.valranor.android.core.clickandcollect.data.shop

import androidx.annotation.Keep

@Keep
data class ShopAddressDto(
    val streetNumber: String,
    val city: String,
    val postalCode: String,
    val streetName: String?,

    )
