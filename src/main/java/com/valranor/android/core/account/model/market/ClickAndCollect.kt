/*
 * Groups a required enabled flag with a default cup size and shop count.
 */
package com.valranor.android.core.account.model.market

import androidx.annotation.Keep

@Keep
data class ClickAndCollect(
    val isEnabled: Boolean,
    val defaultCupsize: String,
    val defaultShopCount: Int,
)
