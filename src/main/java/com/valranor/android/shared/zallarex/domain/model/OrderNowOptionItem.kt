package com.valranor.android.shared.zallarex.domain.model

import androidx.annotation.Keep
import com.valranor.android.shared.common.domain.model.market.Market
import kotlinx.serialization.Serializable

/**
 * SDC order-now option item domain model.
 */
@Serializable
@Keep
data class OrderNowOptionItem(
    val id: String,
    val title: String,
    val description: String?,
    val image: Image,
    val link: String,
    val market: Market,
)
