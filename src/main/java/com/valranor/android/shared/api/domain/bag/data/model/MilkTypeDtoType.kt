/*
 * Pairs a milk type key with optional display text, null by default.
 */
package com.valranor.android.shared.api.domain.bag.data.model

import androidx.annotation.Keep

@Keep
data class MilkTypeDtoType(
    val key: MilkTypeDto,
    val localisedValue: String? = null,
)
