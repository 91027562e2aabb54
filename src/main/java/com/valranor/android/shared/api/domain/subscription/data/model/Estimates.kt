/*
 * Plain holder of a currency code, a Long billing value, a price type and a tax list, all non-null
 * and required.
 */
package com.valranor.android.shared.api.domain.subscription.data.model

import androidx.annotation.Keep

@Keep
data class Estimates(
    val currencyCode: String,
    val billingAt: Long,
    val priceType: PriceType,
    val taxes: List<Taxe>
)
