/*
 * Holds subscription details returned after a reactivation; every property is nullable with a null
 * default, so any value left unset stays null and the class can be built with no arguments.
 */
package com.valranor.android.shared.api.domain.subscription.data.model

import androidx.annotation.Keep

@Keep
data class ReactivateResponse(
    val activatedAt: Long? = null,
    val billingPeriod: Int? = null,
    val billingPeriodUnit: String? = null,
    val createdAt: Long? = null,
    val currencyCode: String? = null,
    val currentTermStart: Long? = null,
    val customerId: String? = null,
    val dueInvoicesCount: Int? = null,
    val dueSince: Long? = null,
    val hasGift: Boolean? = null,
    val hasScheduledChanges: Boolean? = null,
    val id: String? = null,
    val isGiftedSubscription: Boolean? = null,
    val nextBillingAt: Long? = null,
    val pauseDuration: Long? = null,
    val planAmount: Int? = null,
    val planId: String? = null,
    val planQuantity: Int? = null,
    val planUnitPrice: Int? = null,
    val shippingAddress: ShippingAddressX? = null,
    val startedAt: Long? = null,
    val status: String? = null,
    val totalDues: Int? = null
)
