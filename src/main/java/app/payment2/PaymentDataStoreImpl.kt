/*
 * Persists cached payment data as a JSON string under one preferences key in the context's
 * DataStore. save encodes and writes the string, load reads the current snapshot and decodes it,
 * and clear removes the key.
 */
package app.payment2

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.settings.store.dataStore
import com.valranor.android.shared.payment.data.model.CachedPaymentData
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json

class PaymentDataStoreImpl(private val context: Context) : PaymentDataStore {

    /**
     * Data saved earlier is found only under this exact name, so renaming it leaves the stored
     * JSON unread.
     */
    private val paymentDataKey = stringPreferencesKey("adyen_payment_data")

    override suspend fun save(payment: CachedPaymentData) {
        val json = Json.encodeToString(CachedPaymentData.serializer(), payment)
        context.dataStore.edit { editor -> editor[paymentDataKey] = json }
    }

    override suspend fun load(): CachedPaymentData? {
        val data = context.dataStore.data
        // first() takes only the current snapshot; a missing key gives null, and a stored string
        // that does not decode makes decodeFromString throw.
        return data.map { prefs -> prefs[paymentDataKey]?.let { Json.decodeFromString(CachedPaymentData.serializer(), it) } }.first()
    }

    override suspend fun clear() {
        context.dataStore.edit { editor -> editor.remove(paymentDataKey) }
    }
}
