/*
 * Holds a subscription record with pause details, decoded by kotlinx.serialization, where most
 * fields are nullable and default to null.
 */
package com.valranor.android.shared.api.domain.subscription.data.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * The eight Long fields have no default, so decoding fails when any is missing, while an absent
 * shippingAddress becomes an empty ShippingAddress().
 */
@Keep
@Serializable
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
	var shippingAddress: ShippingAddress = ShippingAddress(),
)
