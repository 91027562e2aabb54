/*
 * Request body that names a bag and a locale.
 */
package com.valranor.android.core.payment.model

import androidx.annotation.Keep

@Keep
data class PaymentConfigRequest(
    val bagId: String,
    val locale: String,
)
