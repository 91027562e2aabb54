/*
 * Draws the plan selector from PlanSelectorViewModel's plan state, asking the view model to choose
 * planId for destination whenever planId changes. Until the state holds a loaded PlanSelection, a
 * spinner shows instead. After that the screen lists the plan, its price, the tax regions and the
 * buttons, and each button calls one of three callbacks remembered per view model.
 */
package app.ui.plans

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.di5.LoadedState
import app.planselector.PlanSelectorViewModel
import app.planselector.choosePlanAction
import app.subscription.model.PlanSelection
import app.util.formatPrice
import com.valranor.android.R
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import org.koin.androidx.compose.koinViewModel

/**
 * The plan selector (your subscription, and compare plans): the plan and its price, the tax
 * regions where prices exclude tax, the comparison link and Continue to the chosen plan's bag
 * (PlanActions 0 and 1; the region through PlanSelectionCallbacks 1). [destination] is where the
 * sign-up returns to.
 */
@Composable
fun PlanSelectorScreen(planId: String, destination: NavigatorDestination, modifier: Modifier) {
    val viewModel = koinViewModel<PlanSelectorViewModel>()
    val state by viewModel.planStateFlow.collectAsState()
    // Keyed on planId: a new id cancels the running request and starts another, while
    // recompositions with the same id do not repeat it.
    LaunchedEffect(planId) { choosePlanAction(viewModel, destination, planId) }
    // Loading, error and loaded data of any other type all give null here, so each of them shows
    // the spinner.
    val selection = (state.dataState as? LoadedState<*>)?.data as? PlanSelection
    if (selection == null) {
        CircularProgressIndicator(modifier.padding(24.dp))
        // Because this returns before the remember calls below, the callbacks are first created on
        // the composition that has a selection.
        return
    }
    // Remembered against the view model so taps reach the same callback instances across
    // recompositions; the numbers pick each callback's behaviour.
    val selectTaxRegion = remember(viewModel) { PlanSelectionCallbacks(1, viewModel) }
    val comparePlans = remember(viewModel) { PlanActions(0, viewModel) }
    val continueWithPlan = remember(viewModel) { PlanActions(1, viewModel) }
    Column(modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp)) {
        Text(selection.planDetails.title)
        Text(selection.planDetails.plan.title)
        Text(formatPrice(selection.planDetails.plan.price))
        TextButton(onClick = { comparePlans.invoke() }) { Text(stringResource(R.string.subscription_compare_plans)) }
        val details = selection.taxRegionDetails
        if (details.taxRegions.isNotEmpty()) {
            Text(details.title)
            Text(details.body)
            details.taxRegions.forEach { taxRegion ->
                OutlinedButton(onClick = { selectTaxRegion(taxRegion) }) {
                    // The region equal to the selection's current region gets a bullet prefix, so
                    // "North" shows as "• North" when chosen.
                    Text((if (taxRegion == selection.taxRegion) "• " else "") + taxRegion.title)
                }
            }
        }
        Button(onClick = { continueWithPlan.invoke() }) { Text(stringResource(R.string.subscription_continue)) }
    }
}
