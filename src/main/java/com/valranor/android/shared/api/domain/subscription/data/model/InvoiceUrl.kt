/*
 * Wraps a single URL string as a serializable response body.
 */
package com.valranor.android.shared.api.domain.subscription.data.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class InvoiceUrl(
    val url: String
)
