/*
 * Groups the net, gross and tax totals of a price, each a required PriceDto.
 */
package com.valranor.android.shared.api.domain.bag.data.model

import androidx.annotation.Keep
import com.valranor.android.shared.api.domain.product.data.model.PriceDto

@Keep
data class TaxedPriceDto(
    val totalNet: PriceDto,
    val totalGross: PriceDto,
    val totalTax: PriceDto
)
