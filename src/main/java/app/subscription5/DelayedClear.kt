/*
 * Suspends for 5000 ms, then calls onCouponCodeChanged to clear the code.
 */
package app.subscription5

import kotlinx.coroutines.delay

internal suspend fun SubscriptionViewModel.delayedClear() {
    delay(5000L)
    onCouponCodeChanged("")
}
