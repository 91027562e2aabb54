/*
 * Serializable bottle deposit price whose fields are all nullable and default to null, so any of
 * them may be absent after decoding.
 */
package com.valranor.android.shared.api.domain.common.data.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class BottleDepositPrice(
    val centAmount: Int? = null,
    val currencyCode: String? = null,
    val fractionDigits: Int? = null,
    val localisedPrice: String? = null,
    val type: String? = null
) {
    companion object {
        /**
         * Fallback of zero cents in USD with zero fraction digits and empty text fields.
         */
        fun defaultPrice(): BottleDepositPrice = BottleDepositPrice(0, "USD", 0, "", "")
    }
}
