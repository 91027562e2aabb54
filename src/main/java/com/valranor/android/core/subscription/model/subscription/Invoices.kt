/*
 * Serializable wrapper that holds a list of Invoice under the name invoices.
 */
package com.valranor.android.core.subscription.model.subscription

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class Invoices(
    val invoices: List<Invoice>
)
