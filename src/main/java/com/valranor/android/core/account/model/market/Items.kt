/*
 * Holds an id with three strings that default to empty when omitted.
 */
package com.valranor.android.core.account.model.market

import androidx.annotation.Keep

@Keep
data class Items(
    val id: String,
    val plainGB: String = "",
    val plainUS: String = "",
    val plainFR: String = "",
)
