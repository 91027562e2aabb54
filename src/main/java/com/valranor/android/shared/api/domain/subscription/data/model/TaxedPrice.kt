/*
 * Groups the net, gross and tax totals of a price, each held as a Price.
 */
package com.valranor.android.shared.api.domain.subscription.data.model

import androidx.annotation.Keep
import com.valranor.android.shared.common.domain.model.Price

@Keep
data class TaxedPrice(
    val totalNet: Price,
    val totalGross: Price,
    val totalTax: Price
)
