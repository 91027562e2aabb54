/*
 * Describes one stored payment card with its status and primary flag; deleted defaults to false
 * when not given.
 */
package com.valranor.android.shared.api.domain.subscription.data.model

import androidx.annotation.Keep

@Keep
data class PaymentSource(
    val id: String,
    val status: Status,
    val isPrimaryPaymentSource: Boolean,
    val card: Card,
    val deleted: Boolean = false,
) {
    @Keep
    data class Card(
        val last4: String,
        val brand: Brand,
    )

    @Keep
    enum class Brand {
        visa, mastercard, americanExpress, discover, jcb, dinersClub, other,
    }

    @Keep
    enum class Status {
        valid, expiring, expired, invalid, pendingVerification
    }
}
