/*
 * Carries an upcoming charge as an integer amount with its currency code and fraction-digit count.
 */
package com.valranor.android.core.subscription.model.baginfo

import androidx.annotation.Keep

@Keep
data class NextBillingAmount(
    val type: String,
    val currencyCode: String,
    val centAmount: Int,
    val fractionDigits: Int,
    val localisedPrice: String? = null
)
