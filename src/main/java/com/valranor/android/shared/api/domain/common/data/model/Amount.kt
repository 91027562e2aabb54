/*
 * Pairs a Currency amount with a country code and shopper locale; configType may be omitted.
 */
package com.valranor.android.shared.api.domain.common.data.model

import androidx.annotation.Keep

@Keep
data class Amount(
    val amount: Currency,
    val countryCode: String,
    val shopperLocale: String,
    val configType : String? = null
)
