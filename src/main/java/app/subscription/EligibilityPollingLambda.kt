package app.subscription

import kotlinx.coroutines.flow.FlowCollector

internal class EligibilityPollingLambda(
    private val cancel: EligibilityChecker
) {

    /**
     * When the user is eligible, starts polling and forwards every polled value to [collector].
     */
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        // If the user is not eligible, this returns without emitting anything, and polling is
        // never started.
        if (cancel.isEligible()) {
            val eligibilityPollingManager = cancel.pollingManager
            // Polling is started before collection begins. The call then suspends for as long as
            // subscriptionFlow keeps emitting.
            eligibilityPollingManager.startPolling()

            eligibilityPollingManager.subscriptionFlow.collect(object : FlowCollector<Any?> {
                override suspend fun emit(value: Any?) {
                    // Each value is passed on unchanged and in order, with no filtering.
                    collector.emit(value)
                }
            })
        }
    }
}
