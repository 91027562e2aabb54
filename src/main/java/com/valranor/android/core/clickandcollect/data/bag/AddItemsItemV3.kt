/*
 * V3 bag line: SKU, quantity and recursively nested sub-lines, without drink options.
 */
package com.valranor.android.core.clickandcollect.data.bag

import androidx.annotation.Keep

@Keep
data class AddItemsItemV3(
    val sku: String,
    val quantity: Int,
    val subLineItems: List<AddItemsItemV3>? = null
)
