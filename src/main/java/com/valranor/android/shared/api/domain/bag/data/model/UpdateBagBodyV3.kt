/*
 * Wraps an OrderDetailsV3Req as the body's only field.
 */
package com.valranor.android.shared.api.domain.bag.data.model

import androidx.annotation.Keep

@Keep
data class UpdateBagBodyV3(
    val orderDetails: OrderDetailsV3Req,
)
