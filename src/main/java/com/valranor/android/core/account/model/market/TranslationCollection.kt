/*
 * Holds an integer total alongside a list of Items, kept by @Keep.
 */
package com.valranor.android.core.account.model.market

import androidx.annotation.Keep

@Keep
data class TranslationCollection(
    val total: Int,
    val items: List<Items>,
)
