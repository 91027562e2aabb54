/*
 * Describes one digital asset only by its url string.
 */
package com.valranor.android.shared.copy.data.model

import androidx.annotation.Keep

@Keep
data class ContentfulDigitalAsset(
    val url: String
)
