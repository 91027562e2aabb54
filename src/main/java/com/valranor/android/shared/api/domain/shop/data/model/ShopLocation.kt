/*
 * Holds a shop's latitude and longitude as double coordinates.
 */
package com.valranor.android.shared.api.domain.shop.data.model

import androidx.annotation.Keep

@Keep
data class ShopLocation(
    val lat: Double,
    val lng: Double,
)
