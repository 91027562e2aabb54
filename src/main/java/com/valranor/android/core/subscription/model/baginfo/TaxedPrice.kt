/*
 * Groups net, gross and tax totals as three Price values.
 */
package com.valranor.android.core.subscription.model.baginfo

import androidx.annotation.Keep
import com.valranor.android.core.model.Price

@Keep
data class TaxedPrice(
    val totalNet: Price,
    val totalGross: Price,
    val totalTax: Price
)
