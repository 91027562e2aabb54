/*
 * Carries only the coupon id, as a single-field payload.
 */
package com.valranor.android.shared.api.domain.subscription.data.model

import androidx.annotation.Keep

@Keep
data class AddCouponPayload(
    val couponId: String
)
