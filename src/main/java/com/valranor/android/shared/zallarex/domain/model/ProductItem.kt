/*
 * Serializable product entry with an icon and a title, pairing its own id and reference with a
 * productId.
 */
package com.valranor.android.shared.zallarex.domain.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class ProductItem(
    val id: String,
    val reference: String,
    val icon: Image,
    val title: String,
    val productId: String,
)
