/*
 * Pairs one recalculated line item with its product availability, and getRecalculatedOrder returns
 * a list of these pairs.
 */
package com.valranor.android.shared.api.domain.order.data.model

import androidx.annotation.Keep
import com.valranor.android.shared.api.domain.product.data.model.ProductDto

@Keep
data class RecalculatedOrderDto(
    val recalculatedLineItem: RecalculatedLineItemDto,
    val availability: ProductDto.Availability
)
