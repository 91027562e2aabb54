/*
 * Turns a market configuration and a tax-region list into the on-screen plan selection. It pairs
 * the configured plan with localised title and body text and carries the chosen plan id.
 */
package app.planselector

import app.translations.StringResource
import app.subscription.model.PlanDetails
import app.subscription.model.PlanSelection
import app.subscription.model.TaxRegionDetails
import com.valranor.android.shared.api.domain.subscription.data.model.TaxRegion
import com.valranor.android.shared.common.domain.model.market.MarketConfiguration

internal fun planScreenBuilder(
  marketConfiguration: MarketConfiguration,
  taxRegions: List<TaxRegion>?,
  viewModel: PlanSelectorViewModel,
  planId: String?
): PlanSelection? {
  // Without tax regions no selection is built, and choosePlanAction then skips its state update.
  // An empty list still builds a selection.
  taxRegions ?: return null

  val planTitle = viewModel.resolveString(StringResource.mobile_plan_selector_title)
  return PlanSelection(
    planDetails = PlanDetails(marketConfiguration.solleLix.plan, planTitle),
    taxRegionDetails = TaxRegionDetails(
      title = viewModel.resolveString(StringResource.mobile_plan_selector_tax_region_title),
      body = viewModel.resolveString(StringResource.mobile_plan_selector_tax_region_body),
      taxRegions = taxRegions
    ),
    selectedPlanId = planId.orEmpty()
  )
}
