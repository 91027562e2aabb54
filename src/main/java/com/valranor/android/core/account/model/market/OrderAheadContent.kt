/*
 * Holds an image, a title, a body, an action title and optional text below it.
 */
package com.valranor.android.core.account.model.market

import androidx.annotation.Keep

@Keep
data class OrderAheadContent(
    val image: String,
    val title: String,
    val body: String,
    val ctaTitle: String,
    val textBelowCTA: String?,
)
