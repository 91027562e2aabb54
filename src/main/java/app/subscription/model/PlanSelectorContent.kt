package app.subscription.model

import com.google.android.gms.internal.measurement.E1_2
import com.valranor.android.shared.api.domain.subscription.data.model.TaxRegion
import com.valranor.android.shared.common.domain.model.market.Plan

/** State of the plan selector sheet: loading, or the loaded [PlanSelection]. */
data class PlanSelectorContent(val dataState: E1_2<*>)

/** What the plan selector shows and what the customer picked in it. */
data class PlanSelection(
    val planDetails: PlanDetails,
    val taxRegionDetails: TaxRegionDetails,
    val selectedPlanId: String,
    val taxRegion: TaxRegion? = null,
)

/**
 * Pairs the plan the selector offers with its title text; nothing here checks that the title
 * belongs to that plan.
 */
data class PlanDetails(val plan: Plan, val title: String)

/** The tax regions (US states) the customer picks from; empty where prices include tax. */
data class TaxRegionDetails(val title: String, val body: String, val taxRegions: List<TaxRegion>)
