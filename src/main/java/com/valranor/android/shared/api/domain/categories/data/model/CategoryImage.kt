/*
 * Holds a category image's source string.
 */
package com.valranor.android.shared.api.domain.categories.data.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * src has no default, so decoding requires it.
 */
@Serializable
@Keep
data class CategoryImage(
    val src: String,
)
