/*
 * Wraps a list of Card values, kept intact from code shrinking by @Keep.
 */
package com.valranor.android.core.account.model.market

import androidx.annotation.Keep

@Keep
data class Home(
    val cards: List<Card>,
)
