/*
 * Pairs a cup size with an optional localised label, null by default.
 */
package com.valranor.android.core.clickandcollect.data.bag

import androidx.annotation.Keep

@Keep
data class CupSizeDtoType(
    val key: CupSizeDto,
    val localisedValue: String? = null
)
