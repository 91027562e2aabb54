/*
 * Names the amenities a shop can list in Shop.features.
 */
package com.valranor.android.features.shop.domain.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
enum class ShopFeature {
    WiFi, Wheelchair, Seating
}
