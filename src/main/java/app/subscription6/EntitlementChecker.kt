/*
 * Checks a locally stored subscription and, when it is active, waits before logging an entitlement
 * refresh. checkEntitlements takes the first subscription from the price formatter's store and
 * stops when there is none. For an active subscription, the Boolean from loadRewards on the
 * session store picks both the time limit and the wait, and when it is true the notification
 * store's setNotificationsEnabled(false) runs after the wait. Each step is printed to standard
 * output.
 */
package app.subscription6

import analytics.AnalyticsTracker
import app.subscription.LocationStore
import app.subscription.NotificationStore
import app.subscription.PriceFormatter
import app.subscription.SessionStore
import app.subscription.UserStore
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import com.valranor.android.shared.api.domain.subscription.domain.model.isActive
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout
import app.subscription.polling.DefaultState
import app.subscription.polling.PollingIdle

class EntitlementChecker(
    private val subscriptionStore: LocationStore,
    private val billingService: SessionStore,
    private val reactivationController: NotificationStore,
    private val localCache: UserStore,
    private val localDataSource: PriceFormatter,
    analyticsTracker: AnalyticsTracker
) {

    private val loggingEnabled = true

    private var reactivationState: Job? = null

    private val scope = CoroutineScope(Dispatchers.IO)
    private val subscriptionFlow = MutableStateFlow<DefaultState>(PollingIdle)

    suspend fun checkEntitlements() {
        log("checkEntitlements")

        // first() suspends until the flow emits once; a null value ends the check early.
        val subscription: Subscription? =
            localDataSource.store.subscriptionFlow().first() as Subscription?

        if (subscription == null) {
            log("checkEntitlements.. Subscription is not available in local data")
            return
        }

        log("checkEntitlements.. Subscription usable : ${subscription.isActive}")

        if (subscription.isActive) {
            // The cast throws if loadRewards returns null or a non-Boolean.
            val waitingForReactivation = billingService.store.loadRewards() as Boolean
            log("Setting timeouts for reactivation: $waitingForReactivation")

            // total time to wait
            val id = if (waitingForReactivation) 120_000L else 52_000L
            // how long to wait between checks
            val interval = if (waitingForReactivation) 10_000L else 5_000L

            suspend fun refreshEntitlements() {
                log("checkEntitlements -> Done - Refreshing user entitlements")
            }

            // With true the block waits 10 s inside a 120 s limit, otherwise 5 s inside 52 s, so
            // it finishes before withTimeout cancels it.
            withTimeout(id) {
                delay(interval)
                refreshEntitlements()
            }

            // Reached only after the timed block returns, so the reset follows the refresh log.
            if (waitingForReactivation) {
                log("Resetting reactivatingSubscription ")
                reactivationController.store.setNotificationsEnabled(false)
            }
        }
    }

    private fun log(s: String) {
        // loggingEnabled is always true, so every message prints with the "CSP - " prefix.
        if (loggingEnabled) println("CSP - $s")
    }

}
