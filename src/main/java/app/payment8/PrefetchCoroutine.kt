/*
 * Suspends while cachedPaymentStore refreshes all its cached payment data.
 */
package app.payment8

import com.valranor.android.shared.payment.data.adyenservice.PaymentDropInService

internal suspend fun PaymentDropInService.prefetchCoroutine() {
    cachedPaymentStore.value.refreshAll()
}
