/*
 * Keeps payment data in two stores. Reads prefer the local store and copy a remote hit back into
 * it, while writes and clears go to both stores.
 */
package app.payment

import app.payment2.PaymentDataStore
import com.valranor.android.shared.payment.data.model.CachedPaymentData

class PaymentDataRepository(
    private val localSource: PaymentDataStore,
    private val remoteSource: PaymentDataStore
) {
    suspend fun refreshAll() {
        localSource.clear()
        remoteSource.clear()
    }

    /**
     * If both stores return null, the result is null and nothing is saved.
     */
    suspend fun fetchPaymentData() = localSource.load() ?: remoteSource.load()?.apply {
        localSource.save(this)
    }

    suspend fun storePaymentData(paymentData: CachedPaymentData) {
        localSource.save(paymentData)
        remoteSource.save(paymentData)
    }
}
