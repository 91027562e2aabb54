/*
 * Mutable serializable shipping address whose fields all default to null, so any may be missing.
 */
package com.valranor.android.shared.api.domain.subscription.data.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class ShippingAddress(
    var stateCode: String? = null,
    var zip: String? = null,
    var country: String? = null,
)
