/*
 * Writes each field of a payment config under its key through the editor, and stores an empty
 * string for each null optional field.
 */
package app.payment2

import com.valranor.android.shared.api.domain.payment.data.model.PaymentConfig
import com.valranor.android.shared.api.domain.payment.data.model.PaymentSubItems
import f2.b_2
import tn.c_2

suspend fun savePaymentFields(
    keys: PaymentKeys,
    editor: b_2,
    paymentConfig: PaymentConfig
) {
    editor.e(keys.bagIdKey, paymentConfig.bagId)
    editor.e(keys.localeKey, paymentConfig.locale)
    editor.e(
        keys.subscriptionKey, paymentConfig.isSubscription)
    editor.e(
        keys.paymentFromKey, paymentConfig.paymentFrom ?: ""
    )
    editor.e(keys.couponKey, paymentConfig.couponId ?: "")

    editor.e(
        keys.itemsKey, paymentConfig.items?.let {
            // Non-null items go through c_2.d.b with the PaymentSubItems serializer; null items
            // store an empty string.
            c_2.d.b(PaymentSubItems.serializer(), it)
        } ?: ""
    )
}
