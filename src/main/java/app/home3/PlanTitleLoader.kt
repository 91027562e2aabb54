/*
 * Fetches the market configuration on every run and emits a plan update carrying the plan's short
 * title.
 */
package app.home3

import account.SubscriptionPlanUpdate as PlanTitleLoaded

class PlanTitleLoader(private val viewModel: HomeViewModel) {
    suspend fun run() {
        with(viewModel) {
            val config = marketProvider.fetchConfiguration()
            val shortTitle = config.solleLix.plan.shortTitle
            eventSink.accept(PlanTitleLoaded(shortTitle))
        }
    }
}
