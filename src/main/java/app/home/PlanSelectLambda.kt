/*
 * Binds a fixed plan selector to a two-argument callback, so each plan id passed in is forwarded
 * together with that selector.
 */
package app.home

import com.valranor.android.shared.api.domain.home.data.model.NativeAppCsPlanSelector

public class PlanSelectLambda(
    val onPlanSelected: (String, NativeAppCsPlanSelector) -> Unit,
    val selector: NativeAppCsPlanSelector,
    val kind: Int,
) : Function1<String, Unit> {
    override fun invoke(planId: String): Unit = onPlanSelected(planId, selector)
}
