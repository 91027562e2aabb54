/*
 * Serializable page call-to-action with a label, an action kind, and a nullable reference and url.
 */
package com.valranor.android.shared.zallarex.domain.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class PageCta(
    val reference: String?,
    val url: String?,
    val label: String,
    val action: PageCtaAction,
)
