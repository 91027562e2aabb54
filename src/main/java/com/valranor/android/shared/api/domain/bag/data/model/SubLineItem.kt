/*
 * Holds one item's SKU, name and count, marked @Serializable so kotlinx.serialization can encode
 * it.
 */
package com.valranor.android.shared.api.domain.bag.data.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class SubLineItem(
    val sku: String,
    val name: String,
    val quantity: Int
)
