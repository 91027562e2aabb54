/*
 * Holds per-order options; addCutlery is nullable, so it can be left unset.
 */
package com.valranor.android.shared.api.domain.order.data.model

import androidx.annotation.Keep

@Keep
data class OrderDetails(
    val addCutlery: Boolean?
)
