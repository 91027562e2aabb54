/*
 * Holds the optional bag and payment identifiers and the locale, serialised with kotlinx.
 */
package com.valranor.android.shared.api.domain.payment.data.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Keys missing from decoded input take these defaults, so locale becomes en-GB.
 */
@Keep
@Serializable
data class AdditionalPaymentConfig(
    var bagId: String? = null,
    var locale: String = "en-GB",
    var paymentId: String? = null,
    var paymentVersion: Int? = null
)
