/*
 * Handles three plan selector callbacks chosen by an integer, each casting its argument. 0 selects
 * the plan named by a string, 1 swaps the tax region in loaded plan data, and any other value
 * returns what resolveString gives for a string resource.
 */
package app.ui.plans

import app.subscription.model.PlanSelection
import app.subscription.model.PlanSelectorContent
import app.planselector.PlanSelectorViewModel
import app.translations.StringResource
import app.di5.LoadedState
import com.valranor.android.shared.api.domain.subscription.data.model.TaxRegion
import kotlin.Unit
import kotlin.jvm.functions.Function1

class PlanSelectionCallbacks(private val action: Int, private val viewModel: PlanSelectorViewModel) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? = when (action) {
        0 -> (arg as String).let { viewModel.selectPlan(it); Unit }
        // When the plan data isn't loaded, the new tax region is dropped and the state stays as it
        // is.
        1 -> (arg as TaxRegion).let { newTaxRegionVal ->
            val planState = viewModel.planState
            (planState.state.value.dataState as? LoadedState<*>)?.let { loadedState ->
                planState.transformState { PlanSelectorContent(LoadedState((loadedState.data as PlanSelection).copy(taxRegion = newTaxRegionVal))) }
            }
            Unit
        }
        else -> (arg as StringResource).let { viewModel.resolveString(it) }
    }
}
