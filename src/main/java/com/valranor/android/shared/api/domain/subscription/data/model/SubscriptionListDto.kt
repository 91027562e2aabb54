package com.valranor.android.shared.api.domain.subscription.data.model

import androidx.annotation.Keep

/**
 * The customer's subscriptions as v1/manage/subscriptions returns them.
 */
@Keep
data class SubscriptionListDto(
    val subscriptions: List<SubscriptionDto> = emptyList(),
)
