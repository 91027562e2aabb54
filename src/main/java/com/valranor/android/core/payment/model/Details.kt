/*
 * Holds the MD and PaRes strings under those exact property names.
 */
package com.valranor.android.core.payment.model

import androidx.annotation.Keep

@Keep
data class Details(
    val MD: String,
    val PaRes: String
)
