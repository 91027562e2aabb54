/*
 * Bag line item by sku and quantity; subLineItems nests this same type, and each option defaults
 * to null.
 */
package com.valranor.android.shared.api.domain.bag.data.model

import androidx.annotation.Keep

@Keep
data class AddItemsItem(
    val quantity: Int,
    val sku: String,
    val subLineItems: List<AddItemsItem>?=null,
    val cupSizeOption: String? = null,
    val caffeineOption: String? = null,
    val milkOption: String? = null,
)
