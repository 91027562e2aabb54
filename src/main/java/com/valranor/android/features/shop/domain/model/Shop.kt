/*
 * Describes a shop as a serializable value. Only id, name, timezoneName and isOpenForCAndC must be
 * supplied; every other field falls back to an empty string, null, an empty map or an empty list.
 */
package com.valranor.android.features.shop.domain.model

import androidx.annotation.Keep
import com.valranor.android.shared.location.domain.model.GeoLocation
import java.time.DayOfWeek
import kotlinx.serialization.Serializable
import app.serial.location.Distance

/**
 * The address is kept both as one plain string and as optional structured addressDetails, and
 * openingHours maps each weekday to free text.
 */
@Serializable
@Keep
data class Shop(
    val id: String,
    val name: String,
    val timezoneName: String,
    val isOpenForCAndC: Boolean,
    val address: String = "",
    val tradingBetween: String? = null,
    val collectUntil: String? = null,
    val addressDetails: Address? = null,
    val location: GeoLocation? = null,
    val phone: String = "",
    val openingHours: Map<DayOfWeek, String> = emptyMap(),
    val features: List<ShopFeature> = emptyList(),
    val distance: Distance? = null
)
