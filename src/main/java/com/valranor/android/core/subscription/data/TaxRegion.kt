/*
 * Describes one tax region, and each field defaults to an empty string.
 */
package com.valranor.android.core.subscription.data

import androidx.annotation.Keep

@Keep
data class TaxRegion(
    val id: String = "",
    val title: String = "",
    val zip: String = "",
    val country: String = ""
)
