/*
 * Signs in the default customer through AppScreen, runs choosePlanAction on the
 * PlanSelectorViewModel from Koin, and reads the resulting PlanSelection from planStateFlow.
 */
package app.managesubscription

import account.ui.AppScreen
import account.ui.AppScreenTest
import app.di5.LoadedState
import app.planselector.PlanSelectorViewModel
import app.planselector.choosePlanAction
import app.subscription.model.PlanSelection
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext

/** PlanSelectorViewModel's own rule, in the running app: UK prices include tax, so no region is offered. */
class PlanSelectorTest : AppScreenTest() {

    @Test
    fun pricesIncludeTaxInTheUkSoNoRegionIsOffered() = runBlocking {
        screen = AppScreen()
        screen.signIn()
        val viewModel = GlobalContext.get().get<PlanSelectorViewModel>()

        choosePlanAction(viewModel, NavigatorDestination.HomeScreenDestination, null)
        // Both casts fail the test unless the state is a LoadedState whose data is a
        // PlanSelection.
        val selection = (viewModel.planStateFlow.value.dataState as LoadedState<*>).data as PlanSelection
        assertEquals(emptyList<Any>(), selection.taxRegionDetails.taxRegions)
        // No plan starts out selected: selectedPlanId is the empty string.
        assertEquals("", selection.selectedPlanId)
    }
}
