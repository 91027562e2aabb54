/*
 * Line item without option fields; subLineItems nests recursively and defaults to null.
 */
package com.valranor.android.shared.api.domain.bag.data.model

import androidx.annotation.Keep

@Keep
data class AddItemsItemV3(
    val sku: String,
    val quantity: Int,
    val subLineItems: List<AddItemsItemV3>? = null
)
