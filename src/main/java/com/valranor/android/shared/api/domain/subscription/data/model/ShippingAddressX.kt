/*
 * Shipping address carrying only an optional country, null by default.
 */
package com.valranor.android.shared.api.domain.subscription.data.model

import androidx.annotation.Keep

@Keep
data class ShippingAddressX(
    val country: String? = null,
)
