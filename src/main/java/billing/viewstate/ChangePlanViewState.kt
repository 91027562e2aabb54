/*
 * Immutable state for the change-plan screen, pairing the initial-load state and the change-plan
 * state with the market configuration, the current subscription, the available plan, estimate
 * updates and the old and new plans.
 */
package billing.viewstate

import com.google.android.gms.internal.measurement.E1_2
import com.valranor.android.shared.api.domain.subscription.data.model.AvailablePlan
import com.valranor.android.shared.api.domain.subscription.domain.model.EstimateUpdates
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import com.valranor.android.shared.common.domain.model.market.MarketConfiguration
import com.valranor.android.shared.common.domain.model.market.Plan

/**
 * The generated equals compares all eight properties, so a copy that changes any one of them is
 * unequal to the previous state.
 */
data class ChangePlanViewState (
    val changePlanInitialState: E1_2<*>,
    val marketConfiguration: MarketConfiguration?,
    val telvaDex: Subscription?,
    val availablePlan: AvailablePlan?,
    val estimateUpdates: EstimateUpdates?,
    val newPlanConfig: Plan?,
    val oldPlanName: String?,
    val changePlanState: E1_2<*>
)
