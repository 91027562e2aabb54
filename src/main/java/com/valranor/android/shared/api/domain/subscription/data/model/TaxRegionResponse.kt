/*
 * Wraps a list of TaxRegion records in a single response object.
 */
package com.valranor.android.shared.api.domain.subscription.data.model

import androidx.annotation.Keep

@Keep
data class TaxRegionResponse(
    val taxRegions: List<TaxRegion>
)
