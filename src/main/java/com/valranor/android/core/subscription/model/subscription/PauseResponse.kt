package com.valranor.android.core.subscription.model.subscription

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class PauseResponse(
    var id: String? = null,
    var planId: String? = null,
    var planQuantity: Int? = null,
    var planAmount: Int? = null,
    var status: String? = null,
    var customerId: String? = null,
    var currencyCode: String? = null,
    var currentTermStart: Long,
    var currentTermEnd: Long,
    var nextBillingAt: Long,
    var createdAt: Long,
    var startedAt: Long,
    var activatedAt: Long,
    var hasGift: Boolean? = null,
    var isGiftedSubscription: Boolean? = null,
    var billingPeriod: Int? = null,
    var billingPeriodUnit: String? = null,
    var pauseDuration: Long,
    var pauseDate: Long,
    var resumeDate: Long,
    var dueInvoicesCount: Int? = null,
    var hasScheduledChanges: Boolean? = null,
    var planUnitPrice: Int? = null,
    var shippingAddress: ShippingAddress? = ShippingAddress(),
) {
    /**
     * An empty companion object lets extension functions be declared on PauseResponse.Companion.
     */
    companion object;
}
