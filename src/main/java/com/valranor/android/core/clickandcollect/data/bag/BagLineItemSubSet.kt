/*
 * Carries an item's id, sku, name and availability, each nullable without defaults.
 */
package com.valranor.android.core.clickandcollect.data.bag

import androidx.annotation.Keep

@Keep
data class BagLineItemSubSet(
    val id: String?,
    val sku: String?,
    val name: String?,
    val isAvailable: Boolean?
)
