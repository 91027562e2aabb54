package com.valranor.android.core.subscription.model.subscription

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * All fields are nullable vars with null defaults, so an empty object decodes and callers may fill
 * fields in later.
 */
@Serializable
@Keep
/**
 * Represents a shipping address.
 *
 * @param stateCode The state code of the shipping address.
 * @param zip The ZIP code or postal code for the shipping address.
 * @param country The country of the shipping address.
 */
data class ShippingAddress(
    var stateCode: String? = null,
    var zip: String? = null,
    var country: String? = null
)
