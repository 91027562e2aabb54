/*
 * Holds a small subset of item fields, all of them nullable.
 */
package com.valranor.android.shared.api.domain.bag.data.model

import androidx.annotation.Keep

@Keep
data class BagLineItemSubSet(
    val id: String?,
    val sku: String?,
    val name: String?,
    val isAvailable: Boolean?,
)
