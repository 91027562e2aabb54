/*
 * Holds a next billing amount; @Keep stops code shrinkers from renaming or removing its fields.
 */
package com.valranor.android.shared.api.domain.subscription.data.model

import androidx.annotation.Keep

@Keep
data class NextBillingAmount(
    val type: String,
    val currencyCode: String,
    val centAmount: Int,
    val fractionDigits: Int,
    val localisedPrice: String? = null,
)
