/*
 * Groups the net, gross and tax totals, each as a required non-null PriceDto.
 */
package com.valranor.android.core.clickandcollect.data.bag

import androidx.annotation.Keep
import com.valranor.android.core.clickandcollect.data.product.PriceDto

@Keep
data class TaxedPrice(
    val totalNet: PriceDto,
    val totalGross: PriceDto,
    val totalTax: PriceDto,
)
