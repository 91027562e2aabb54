package com.valranor.android.core.account.model.market

import androidx.annotation.Keep
import com.valranor.android.core.model.Price

/**
 * Kept for reflective mapping; changePlan defaults to null and is dropped by toApiPlan.
 */
@Keep
data class Plan(
    val additionalFeatures: List<String>,
    val features: List<String>,
    val iconName: String,
    val planID: String,
    val price: Price,
    val shortTitle: String,
    val title: String,
    val changePlan: ChangePlan? = null
) {
    // The plan ID is passed both as the first and the fifth argument of the API model.
    fun toApiPlan(): com.valranor.android.core.home.model.Plan = com.valranor.android.core.home.model.Plan(
        planID,
        additionalFeatures,
        features,
        null,
        planID,
        shortTitle,
        title,
    )
}
