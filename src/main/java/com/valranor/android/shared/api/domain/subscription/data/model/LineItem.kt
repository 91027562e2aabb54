/*
 * Models a priced line item with domain Price types; unlike the neighbouring invoice models, it is
 * not serializable.
 */
package com.valranor.android.shared.api.domain.subscription.data.model

import androidx.annotation.Keep
import com.valranor.android.shared.api.domain.common.data.model.DiscountPrice
import com.valranor.android.shared.common.domain.model.Price

/**
 * The discount field is nullable.
 */
@Keep
data class LineItem(
    val name: String,
    val price: Price,
    val quantity: Int,
    val sku: String,
    val totalPrice: Price,
    val discount: DiscountPrice?
)
