/*
 * Holds one subscription plan's display and purchase data: titles, an optional icon, feature
 * lists, a button label with its action and an optional disclaimer.
 */
package com.valranor.android.shared.zallarex.domain.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Keep stops code shrinking from removing or renaming the class, so its serialized property names
 * stay as written here.
 */
@Serializable
@Keep
data class SubscriptionPlan(
    val id: String,
    val title: String,
    val subTitle: String?,
    val planId: String,
    val icon: Image?,
    val features: List<String>,
    val featuresDescription: String?,
    val additionalFeaturesTitle: String?,
    val additionalFeatures: List<String>?,
    val buttonLabel: String,
    val buttonAction: PageCtaAction,
    val disclaimer: String?
)
