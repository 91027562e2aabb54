/*
 * One bag line by SKU and quantity; sub-lines nest recursively, and the drink options stay null
 * unless set.
 */
package com.valranor.android.core.clickandcollect.data.bag

import androidx.annotation.Keep

@Keep
data class AddItemsItem(
    val quantity: Int,
    val sku: String,
    val subLineItems: List<AddItemsItem>? = null,
    val cupSizeOption: String? = null,
    val caffeineOption: String? = null,
    val milkOption: String? = null
)
