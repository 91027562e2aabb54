/*
 * Serializable item that pairs title and content text with an optional icon image, identified by
 * id and reference.
 */
package com.valranor.android.shared.zallarex.domain.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class IconFeatureItem(
    val id: String,
    val reference: String,
    val icon: Image?,
    val title: String,
    val content: String
)
