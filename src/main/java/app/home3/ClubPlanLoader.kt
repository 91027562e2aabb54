/*
 * Fetches the market configuration on every run and emits an analytics event carrying its plan.
 */
package app.home3

import analytics.ClubPlanLoaded

/** Reports the market's Club Pret plan. */
class ClubPlanLoader(private val viewModel: HomeViewModel) {
    suspend fun run() {
        with(viewModel) {
            val config = marketProvider.fetchConfiguration()
            val planName = config.solleLix.plan
            eventSink.emit(ClubPlanLoaded(planName))
        }
    }
}
