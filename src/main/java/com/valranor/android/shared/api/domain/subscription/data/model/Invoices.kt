/*
 * Decodes a JSON object whose invoices key holds the invoice list.
 */
package com.valranor.android.shared.api.domain.subscription.data.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class Invoices(
    val invoices: List<Invoice>
)
