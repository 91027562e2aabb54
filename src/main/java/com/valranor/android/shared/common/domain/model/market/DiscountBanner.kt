/*
 * Holds a discount banner's id, title format and old and new price text.
 */
package com.valranor.android.shared.common.domain.model.market

import androidx.annotation.Keep

@Keep
data class DiscountBanner(
    val id: String,
    val titleFormat: String,
    val wasPrice: String,
    val nowPrice: String,
)
