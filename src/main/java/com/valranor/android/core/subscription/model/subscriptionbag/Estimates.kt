/*
 * Groups a currency code, a Long billing time, a PriceType and a list of Taxe entries into one
 * immutable value.
 */
package com.valranor.android.core.subscription.model.subscriptionbag

import androidx.annotation.Keep
import com.valranor.android.shared.api.domain.subscription.data.model.Taxe

@Keep
data class Estimates(
    val currencyCode: String,
    val billingAt: Long,
    val priceType: PriceType,
    val taxes: List<Taxe>
)
