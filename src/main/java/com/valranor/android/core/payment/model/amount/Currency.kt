/*
 * A currency string with an Int value; @Serializable lets kotlinx.serialization generate its
 * serializer.
 */
package com.valranor.android.core.payment.model.amount

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class Currency(
    val currency: String,
    val value: Int,
)
