/*
 * Discount holding a required payment Amount and description; no field is optional or defaulted.
 */
package com.valranor.android.core.subscription.model.subscription

import androidx.annotation.Keep
import com.valranor.android.core.payment.model.amount.Amount

@Keep
data class Discount(
    val amount: Amount,
    val description: String
)
