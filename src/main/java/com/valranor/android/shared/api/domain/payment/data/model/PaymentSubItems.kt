/*
 * Describes one payment line item as a serializable value in which every field is optional.
 */
package com.valranor.android.shared.api.domain.payment.data.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Keep guards the class against removal or renaming by code shrinking; null defaults let decoding
 * succeed when a key is absent.
 */
@Keep
@Serializable
data class PaymentSubItems(
    val itemId: String? = null,
    val itemName: String? = null,
    val affiliation: String? = null,
    val coupon: String? = null,
    val currency: String? = null,
    val discount: Double? = null,
    val itemBrand: String? = null,
    val itemCategory: String? = null,
    val itemVariant: String? = null,
    val itemCategory2: String? = null,
    val price: Double? = null,
    val quantity: Int? = null,
    val itemCategory3: String? = null,
    val itemCategory4: String? = null
)
