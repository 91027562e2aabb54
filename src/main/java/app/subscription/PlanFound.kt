/*
 * Available-plan lookup outcome carrying the plan the repository returned.
 */
package app.subscription

import com.valranor.android.shared.api.domain.subscription.data.model.AvailablePlan

data class PlanFound(
    val availablePlan: AvailablePlan,
) : AvailablePlanResult()
