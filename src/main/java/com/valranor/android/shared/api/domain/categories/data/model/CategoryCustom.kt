/*
 * Holds optional extra category display data.
 */
package com.valranor.android.shared.api.domain.categories.data.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * subHeading becomes null when it is absent.
 */
@Serializable
@Keep
data class CategoryCustom(
    val subHeading: String? = null,
)
