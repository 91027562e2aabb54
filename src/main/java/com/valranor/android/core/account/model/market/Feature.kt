/*
 * Pairs a feature's title and detail text with an icon name string.
 */
package com.valranor.android.core.account.model.market

import androidx.annotation.Keep

@Keep
data class Feature(
    val detail: String,
    val iconName: String,
    val title: String,
)
