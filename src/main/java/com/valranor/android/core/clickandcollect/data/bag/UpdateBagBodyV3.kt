/*
 * Wraps an OrderDetailsV3Req as the required orderDetails field of a request body.
 */
package com.valranor.android.core.clickandcollect.data.bag

import androidx.annotation.Keep

@Keep
data class UpdateBagBodyV3(
    val orderDetails: OrderDetailsV3Req
)
