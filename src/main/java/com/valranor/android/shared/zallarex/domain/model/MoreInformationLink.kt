/*
 * Serializable link entry holding a label and a target link, with an optional icon and id and
 * reference fields.
 */
package com.valranor.android.shared.zallarex.domain.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class MoreInformationLink(
    val id: String,
    val reference: String,
    val icon: Image?,
    val label: String,
    val link: String
)
