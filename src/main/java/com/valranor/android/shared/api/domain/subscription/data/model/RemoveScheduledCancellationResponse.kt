/*
 * Holds the subscription record returned after a scheduled cancellation is removed, covering
 * billing period, term boundaries, plan pricing, gift and pause flags, dues and a shipping
 * address.
 */
package com.valranor.android.shared.api.domain.subscription.data.model

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class and its fields, so their declared
 * names survive in release builds.
 */
@Keep
data class RemoveScheduledCancellationResponse(
    val activatedAt: Long,
    val billingPeriod: Int,
    val billingPeriodUnit: String,
    val createdAt: Long,
    val currencyCode: String,
    val currentTermEnd: Long,
    val currentTermStart: Long,
    val customerId: String,
    val dueInvoicesCount: Int,
    val dueSince: Long,
    val hasGift: Boolean,
    val hasScheduledChanges: Boolean,
    val id: String,
    val isGiftedSubscription: Boolean,
    val nextBillingAt: Long,
    val pauseAllowed: Boolean,
    val pauseDuration: Long,
    val planAmount: Int,
    val planId: String,
    val planQuantity: Int,
    val planUnitPrice: Int,
    val shippingAddress: ShippingAddressX,
    val startedAt: Long,
    val status: String,
    val totalDues: Int
)
