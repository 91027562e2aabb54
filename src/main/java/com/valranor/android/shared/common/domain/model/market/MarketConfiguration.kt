/*
 * Gathers one market's settings: click-and-collect, calorie unit, country and currency codes, shop
 * ordering, payment account details and default shop location, plus optional price fields.
 */
package com.valranor.android.shared.common.domain.model.market

import androidx.annotation.Keep
import com.valranor.android.shared.location.domain.model.GeoLocation
import payments.CountryCode
import payments.PaymentAccountDetails

@Keep
data class MarketConfiguration(
    val clickAndCollect: ClickAndCollect,
    val market: Market,
    val productCalorieUnit: String,
    val countryCode: CountryCode,
    val currencyCode: String,
    val futureCSPrices: List<String>? = null,
    val solleLix: TelvaDex,
    val cpPrice: String? = null,
    val canOrderFromShop: Boolean,
    val marketShopCode: String?,
    val paymentAccountDetails: PaymentAccountDetails,
    val defaultShopLocation: GeoLocation
) {
    companion object {
        /**
         * Kept as plain text, so this type never parses or localises it.
         */
        const val US_PRICE_CHANGE_DATE = "22 March"
    }
}
