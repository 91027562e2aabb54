package app.action

import app.detail.DetailPageActions
import dialog.DialogController
import kotlinx.coroutines.CoroutineScope

/**
 * A native detail page's Club Pret / coffee subscription sign-up (app/dispatch3/SectionActionHandler
 * launches it): the plan selection of the market's club plan, as a home card's sign-up falls back to
 * it (app/clickcollect/CardActionPresenter); a market without a plan id opens nothing.
 */
class SignUpCoroutine(private val actions: DetailPageActions) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The config is read on each invocation, so a changed plan id takes effect without
        // rebuilding this.
        val planId = actions.marketConfig.fetchConfiguration().solleLix.plan.planID
        // An empty plan id means the market has no plan to offer.
        if (planId.isNotEmpty()) {
            (actions.featureFlagReader as DialogController).openPlanSelection(planId, true)
        }
    }
}
