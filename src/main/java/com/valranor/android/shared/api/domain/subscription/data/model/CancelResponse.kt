package com.valranor.android.shared.api.domain.subscription.data.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * API Response: Successful cancellation response
 */
@Serializable
@Keep
data class CancelResponse(
    var id: String? = null,
    var planId: String? = null,
    var planQuantity: Int? = null,
    var planAmount: Int? = null,
    var status: String? = null,
    var customerId: String? = null,
    var currencyCode: String? = null,
    var currentTermStart: Long,
    var currentTermEnd: Long,
    var createdAt: Long,
    var startedAt: Long,
    var activatedAt: Long,
    var hasGift: Boolean? = null,
    var isGiftedSubscription: Boolean? = null,
    var billingPeriod: Int? = null,
    var billingPeriodUnit: String? = null,
    var pauseDuration: Long,
    var cancelledAt: Long,
    var dueInvoicesCount: Int? = null,
    var hasScheduledChanges: Boolean? = null,
    var planUnitPrice: Int? = null,
    var shippingAddress: ShippingAddress? = ShippingAddress(),
)
