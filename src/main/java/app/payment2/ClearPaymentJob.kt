/*
 * Gets the data store for the context in keys and passes the editor from a_2.m to
 * clearPaymentFields.
 */
package app.payment2

import Jo.a_2
import app.storage.ApiClientProvider

suspend fun clearPaymentJob(context: PaymentKeys) {
    a_2.m(ApiClientProvider.dataStore(context.context)) { editor ->
        clearPaymentFields(
            keys = context,
            editor = editor
        )
    }
}
