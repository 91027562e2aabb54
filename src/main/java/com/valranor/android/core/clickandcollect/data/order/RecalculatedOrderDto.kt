/*
 * Pairs a recalculated line item with its product availability, visible only inside this module.
 */
package com.valranor.android.core.clickandcollect.data.order

import androidx.annotation.Keep
import com.valranor.android.core.clickandcollect.data.product.ProductDto

@Keep
internal data class RecalculatedOrderDto(
    val recalculatedLineItem: RecalculatedLineItemDto,
    val availability: ProductDto.Availability
)
