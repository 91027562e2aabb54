/*
 * Immutable subscription bag summary holding plan, next billing date, tax and amounts due, with no
 * serialization annotations.
 */
package com.valranor.android.shared.core.subscription.model.subscriptionbag

import androidx.annotation.Keep
import com.valranor.android.shared.api.domain.subscription.data.model.BagInfo
import com.valranor.android.shared.api.domain.subscription.data.model.PriceType
import com.valranor.android.shared.common.domain.model.Price
import java.time.LocalDate

/**
 * Only planId has a default, so callers may omit it; price is plain text while taxPrice and
 * amountDue are Price.
 */
@Keep
data class SubscriptionBag(
    val planId: String? = null,
    val price: String,
    val planTitle: String?,
    val bagInfo: BagInfo,
    val nextBillingAt: LocalDate,
    val taxRate: Double,
    val taxPrice: Price,
    val priceType: PriceType,
    val amountDue: Price,
    val isFirstMonthFree: Boolean,
    val recurringCostTitle: String
)
