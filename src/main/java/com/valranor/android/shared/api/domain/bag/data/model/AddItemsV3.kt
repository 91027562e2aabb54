/*
 * Wraps V3 line items in one list, which defaults to empty.
 */
package com.valranor.android.shared.api.domain.bag.data.model

import androidx.annotation.Keep

@Keep
data class AddItemsV3(
    val items: List<AddItemsItemV3> = listOf()
)
