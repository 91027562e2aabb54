package com.valranor.android.shared.payment.data.model

import androidx.annotation.Keep
import com.valranor.android.shared.api.domain.payment.data.model.AdditionalPaymentConfig
import kotlinx.serialization.Serializable

/**
 * Cached payment data for the 3DS flow.
 */
@Serializable
@Keep
data class CachedPaymentData(
    val redirectId: String? = null,
    val paymentConfig3ds: AdditionalPaymentConfig? = null,
    val paymentData3ds: String? = null,
    val paymentType3ds: String? = null
)
