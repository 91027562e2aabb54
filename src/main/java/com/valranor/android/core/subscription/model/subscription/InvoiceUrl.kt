/*
 * Serializable holder for a url and its validTill, both plain strings.
 */
package com.valranor.android.core.subscription.model.subscription

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
class InvoiceUrl(
    val url: String,
    val validTill: String
)
