/*
 * Groups V3 bag lines to add; the list defaults to empty.
 */
package com.valranor.android.core.clickandcollect.data.bag

import androidx.annotation.Keep

@Keep
data class AddItemsV3(
    val items: List<AddItemsItemV3> = emptyList()
)
