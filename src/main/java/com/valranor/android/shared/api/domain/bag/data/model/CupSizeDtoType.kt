/*
 * Pairs a cup size key with optional display text, null by default.
 */
package com.valranor.android.shared.api.domain.bag.data.model

import androidx.annotation.Keep

@Keep
data class CupSizeDtoType(
    val key: CupSizeDto,
    val localisedValue: String? = null,
)
