/*
 * Holds a subscription's plan, billing, term and cancellation details as a kotlinx.serialization
 * data class with mutable fields.
 */
package com.valranor.android.core.subscription.model.subscription

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * The Long fields have no defaults, so decoding throws if any of them is missing. Every other
 * field falls back to null, or to a new ShippingAddress() for the address.
 */
@Keep
@Serializable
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
    var shippingAddress: ShippingAddress? = ShippingAddress()
)
