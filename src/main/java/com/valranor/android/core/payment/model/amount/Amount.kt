/*
 * Pairs a Currency with country code and shopper locale; configType may be omitted and then stays
 * null.
 */
package com.valranor.android.core.payment.model.amount

import androidx.annotation.Keep

@Keep
data class Amount(
    val amount: Currency,
    val countryCode: String,
    val shopperLocale: String,
    val configType: String? = null,
)
