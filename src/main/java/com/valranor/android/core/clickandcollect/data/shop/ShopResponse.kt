/*
 * Wraps a list of ShopDto entries together with a separate integer total.
 */
package com.valranor.android.core.clickandcollect.data.shop

import androidx.annotation.Keep

@Keep
data class ShopResponse(
    val shops: List<ShopDto>,
    val total: Int
)
