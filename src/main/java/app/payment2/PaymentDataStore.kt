/*
 * Saves, loads and clears a cached payment record; load gives null when nothing is stored.
 */
package app.payment2

import com.valranor.android.shared.payment.data.model.CachedPaymentData

interface PaymentDataStore {
    suspend fun save(cachePayments: CachedPaymentData)
    suspend fun load(): CachedPaymentData?
    suspend fun clear()
}
