/*
 * A request that holds only a shop identifier string.
 */
package com.valranor.android.shared.api.domain.bag.data.model

import androidx.annotation.Keep

@Keep
data class UpdateShopReq(
    val shopId: String,
)
