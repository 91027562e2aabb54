/*
 * Pairs a CoffeeTypeDto key with optional localised text, which defaults to null.
 */
package com.valranor.android.shared.api.domain.bag.data.model

import androidx.annotation.Keep

@Keep
data class CoffeeTypeDtoType(
    val key: CoffeeTypeDto,
    val localisedValue: String? = null
)
