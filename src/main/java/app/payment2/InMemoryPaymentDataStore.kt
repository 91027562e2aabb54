/*
 * Keeps cached payment data in a field for the life of the object, so nothing outlives it; save
 * overwrites the field and clear sets it back to null.
 */
package app.payment2

import com.valranor.android.shared.payment.data.model.CachedPaymentData

class InMemoryPaymentDataStore : PaymentDataStore {
    private var cachedPaymentData: CachedPaymentData? = null

    override suspend fun save(cachePayments: CachedPaymentData) {
        cachedPaymentData = cachePayments
    }

    override suspend fun load(): CachedPaymentData? = cachedPaymentData

    override suspend fun clear() {
        cachedPaymentData = null
    }

}
