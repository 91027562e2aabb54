/*
 * Describes one sub-item by sku, name and quantity, all three required and non-null.
 */
package com.valranor.android.core.clickandcollect.data.bag

import androidx.annotation.Keep

@Keep
data class SubLineItem(
    val sku: String,
    val name: String,
    val quantity: Int,
)
