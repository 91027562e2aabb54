/*
 * Pairs a title with a subtitle, kept from code shrinking.
 */
package com.valranor.android.core.account.model.market

import androidx.annotation.Keep

@Keep
data class Landing(
    val subtitle: String,
    val title: String,
)
