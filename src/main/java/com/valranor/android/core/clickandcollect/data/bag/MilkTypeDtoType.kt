/*
 * Pairs a milk type with an optional localised label, null by default.
 */
package com.valranor.android.core.clickandcollect.data.bag

import androidx.annotation.Keep

@Keep
data class MilkTypeDtoType(
    val key: MilkTypeDto,
    val localisedValue: String? = null
)
