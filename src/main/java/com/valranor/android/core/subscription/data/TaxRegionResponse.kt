/*
 * Holds a list of TaxRegion entries, and unlike them it has no default.
 */
package com.valranor.android.core.subscription.data

import androidx.annotation.Keep

@Keep
data class TaxRegionResponse(
    val taxRegions: List<TaxRegion>
)
