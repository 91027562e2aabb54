/*
 * Pairs a required subscription SKU with a shipping address of any type, or null.
 */
package com.valranor.android.core.subscription.model.subscriptionbag

import androidx.annotation.Keep

@Keep
data class SubscriptionBagRequest(
    val shippingAddress: Any?,
    val subscriptionSku: String
)
