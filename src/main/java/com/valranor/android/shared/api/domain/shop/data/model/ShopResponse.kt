/*
 * Holds the list of shops and their total count, as returned by getShops.
 */
package com.valranor.android.shared.api.domain.shop.data.model

import androidx.annotation.Keep

@Keep
data class ShopResponse(
    val shops: List<ShopDto>,
    val total: Int
)
