/*
 * Names a shop by its id and name, with its timezone string.
 */
package com.valranor.android.core.clickandcollect.data.bag

import androidx.annotation.Keep

@Keep
data class FulfillingShop(
    val name: String,
    val timezone: String,
    val shopId: String
)
