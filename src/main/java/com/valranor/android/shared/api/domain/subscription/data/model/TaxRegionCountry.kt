/*
 * Holds a tax region's country data; id and zip are mutable and nullable, while country is
 * required.
 */
package com.valranor.android.shared.api.domain.subscription.data.model

import androidx.annotation.Keep

@Keep
data class TaxRegionCountry(
    val name: String?,
    var id: String?,
    var zip: String?,
    val country: String
)
