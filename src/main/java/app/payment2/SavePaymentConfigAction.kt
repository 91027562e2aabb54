/*
 * Gets the data store for the context in keys and passes the editor from a_2.m to
 * savePaymentFields along with the config to write.
 */
package app.payment2

import Jo.a_2
import app.storage.ApiClientProvider
import com.valranor.android.shared.api.domain.payment.data.model.PaymentConfig

suspend fun savePaymentConfig(
    keys: PaymentKeys,
    paymentConfig: PaymentConfig
) {
    a_2.m(ApiClientProvider.dataStore(keys.context)) { editor ->
        savePaymentFields(
            keys = keys,
            editor = editor,
            paymentConfig = paymentConfig
        )
    }
}
