/*
 * Pairs a coffee type key with an optional localised label, null by default.
 */
package com.valranor.android.core.clickandcollect.data.bag

import androidx.annotation.Keep

@Keep
data class CoffeeTypeDtoType(
    val key: CoffeeTypeDto,
    val localisedValue: String? = null
)
