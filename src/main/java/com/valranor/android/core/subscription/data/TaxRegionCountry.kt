/*
 * Wraps a single country string, which is empty when not supplied.
 */
package com.valranor.android.core.subscription.data

import androidx.annotation.Keep

@Keep
data class TaxRegionCountry(
    val country: String = ""
)
