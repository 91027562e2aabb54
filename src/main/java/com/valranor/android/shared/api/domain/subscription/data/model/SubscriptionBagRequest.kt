/*
 * Pairs a required subscription SKU with an untyped, nullable shipping address.
 */
package com.valranor.android.shared.api.domain.subscription.data.model

import androidx.annotation.Keep

@Keep
data class SubscriptionBagRequest(
    val shippingAddress: Any?,
    val subscriptionSku: String,
)
