package com.valranor.android.core.subscription.model.subscriptionbag

import androidx.annotation.Keep

import com.valranor.android.core.model.Price
import com.valranor.android.core.subscription.model.baginfo.BagInfo

import java.time.LocalDate

/**
 * planId and isSolleLix have defaults and may be omitted when constructing; every other field is
 * required. The amounts are Price values, but price is a plain String.
 */
@Keep
data class SubscriptionBag(
    val planId: String? = null,
    val price: String,
    val planTitle: String?,
    val bagInfo: BagInfo,
    val nextBillingAt: LocalDate,
    val taxRate:Double,
    val taxPrice: Price,
    val priceType:PriceType,
    val amountDue:Price,
    val isFirstMonthFree:Boolean,
    val recurringCostTitle:String,
    val isSolleLix:Boolean = false
    )
