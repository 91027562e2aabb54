/*
 * Holds a shop's name, timezone and id, all required and non-null.
 */
package com.valranor.android.shared.api.domain.bag.data.model

import androidx.annotation.Keep

@Keep
data class FulfillingShop(
    val name: String,
    val timezone: String,
    val shopId: String
)
