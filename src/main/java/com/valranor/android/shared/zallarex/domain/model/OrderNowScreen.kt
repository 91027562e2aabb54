/*
 * Serializable model of one order-now screen: its text, the option items it lists, its market and
 * an analytics key.
 */
package com.valranor.android.shared.zallarex.domain.model

import androidx.annotation.Keep
import com.valranor.android.shared.common.domain.model.market.Market
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class OrderNowScreen(
    val id: String,
    val title: String,
    val body: String,
    val items: List<OrderNowOptionItem>,
    val market: Market,
    val analyticsKey: String,
)
