/*
 * Describes a shop by its identity, address, coordinates, optional contact, string feature map,
 * and two trading-hour sets, each a list of string lists.
 */
package com.valranor.android.shared.api.domain.shop.data.model

import androidx.annotation.Keep

@Keep
data class ShopDto(
    val id: String,
    val name: String? = null,
    val timezoneName: String? = null,
    val isCurrentlyAvailableForOA: Boolean,
    val address: ShopAddressDto,
    val tradingHours: List<List<String>>,
    val orderAheadTradingHours: List<List<String>>,
    val location: ShopLocation,
    val contact: ShopContact? = null,
    val features: Map<String, String> = emptyMap(),
)
