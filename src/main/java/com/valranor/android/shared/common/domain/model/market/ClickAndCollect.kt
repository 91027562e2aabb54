/*
 * Holds click-and-collect settings: an on switch, a default cupsize and a shop count.
 */
package com.valranor.android.shared.common.domain.model.market

import androidx.annotation.Keep

@Keep
data class ClickAndCollect(
    val isEnabled: Boolean,
    val defaultCupsize: String,
    val defaultShopCount: Int
)
