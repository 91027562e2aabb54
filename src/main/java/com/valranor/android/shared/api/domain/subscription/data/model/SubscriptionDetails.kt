/*
 * Carries a subscription price as one required string.
 */
package com.valranor.android.shared.api.domain.subscription.data.model

import androidx.annotation.Keep

@Keep
data class SubscriptionDetails(
    val subscriptionPrice: String,
)
