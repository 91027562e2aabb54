/*
 * Serializable image: a URL plus integer width and height.
 */
package com.valranor.android.shared.zallarex.domain.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class Image(
    val url: String,
    val width: Int,
    val height: Int
)
