/*
 * Models a saved payment method: an id, a status, whether it is the primary source, a card summary
 * and a deleted flag that defaults to false. Each card brand carries the Android resource ids for
 * its display name and its icon.
 */
package com.valranor.android.core.subscription.data

import androidx.annotation.Keep
import com.valranor.android.R

/**
 * Data class representing a payment source.
 */
@Keep
data class PaymentSource(
    val id: String,
    val status: Status,
    val isPrimaryPaymentSource: Boolean,
    val card: Card,
    val deleted: Boolean = false
) {
    @Keep
    data class Card(
        val last4: String,
        val brand: Brand
    )

    /**
     * The constructor arguments give a string resource for the brand label and a drawable resource
     * for the card icon.
     */
    @Keep
    enum class Brand(val nameResId: Int, val iconResId: Int) {
        /**
         * Enum valueOf matching is case-sensitive, so renaming these constants changes which text
         * maps to them.
         */
        visa(R.string.mobile_subscriptions_manage_payment_visa, R.drawable.ic_card_visa),
        mastercard(
            R.string.mobile_subscriptions_manage_payment_methods_mastercard,
            R.drawable.ic_card_mastercard
        ),
        americanExpress(R.string.mobile_subscriptions_manage_payment_amex, R.drawable.ic_card_amex),
        discover(R.string.mobile_subscriptions_manage_payment_discover, R.drawable.ic_card_discover),
        jcb(R.string.mobile_subscriptions_manage_payment_jcb, R.drawable.ic_card_jcb),
        dinersClub(R.string.mobile_subscriptions_manage_payment_diners, R.drawable.ic_card_dinersclub),
        other(R.string.mobile_subscriptions_manage_payment_other, R.drawable.ic_card_other)
    }

    /**
     * Each source holds exactly one of these five states.
     */
    @Keep
    enum class Status {
        valid,
        expiring,
        expired,
        invalid,
        pendingVerification
    }
}
