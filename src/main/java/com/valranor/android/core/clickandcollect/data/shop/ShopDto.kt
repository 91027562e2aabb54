package com.valranor.android.core.clickandcollect.data.shop

import androidx.annotation.Keep

/**
 * data class for a shop entry of [ShopResponse].
 */
@Keep
data class ShopDto(
    val id: String,
    val name: String ?= null,
    val timezoneName: String ?= null,
    val isCurrentlyAvailableForOA: Boolean,
    val address: ShopAddressDto,
    val tradingHours: List<List<String>>,
    val orderAheadTradingHours: List<List<String>>,
    val location: Location,
    val contact: Contact? = null,
    val features: Map<String, String> = emptyMap()
)
