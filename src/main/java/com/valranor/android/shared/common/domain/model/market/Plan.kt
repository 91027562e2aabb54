/*
 * Holds one plan's titles, icon name, feature lists and Price; changePlan stays null unless
 * change-plan headers are supplied.
 */
package com.valranor.android.shared.common.domain.model.market

import androidx.annotation.Keep
import com.valranor.android.shared.common.domain.model.Price

@Keep
data class Plan(
    val additionalFeatures: List<String>,
    val features: List<String>,
    val iconName: String,
    val planID: String,
    val price: Price,
    val shortTitle: String,
    val title: String,
    val changePlan: SubscriptionChangePlan? = null,
)
