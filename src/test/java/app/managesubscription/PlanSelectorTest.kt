package app.managesubscription

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.di5.LoadedState
import app.di5.ThemeConfig
import app.planselector.PlanSelectorViewModel
import app.planselector.choosePlanAction
import app.services.ServiceHolder
import app.state.StateHolder
import app.subscription.TaxRegionRepository
import app.subscription.model.PlanSelection
import app.subscription.model.PlanSelectorContent
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The plan selector sheet as PlanSelectorViewModel loads it from the market and the back end. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class PlanSelectorTest {
    private val backend = SubscriptionBackend(ApplicationProvider.getApplicationContext())

    @After
    fun tearDown() = backend.reset()

    private fun viewModel(locale: String): PlanSelectorViewModel {
        val markets = backend.markets(locale)
        return PlanSelectorViewModel(
            backend.navigator, markets, TaxRegionRepository(backend.repository), ServiceHolder(backend.tracker, markets),
            backend.translations(markets), StateHolder(PlanSelectorContent(ThemeConfig)),
        )
    }

    private fun PlanSelectorViewModel.selection() = (planStateFlow.value.dataState as LoadedState<*>).data as PlanSelection

    @Test
    fun pricesIncludeTaxInTheUkSoNoRegionIsOffered() = runBlocking {
        backend.signIn("alex@example.com", "coffee-lover-1")
        val viewModel = viewModel("en-GB")

        choosePlanAction(viewModel, NavigatorDestination.HomeScreenDestination, null)
        assertEquals(emptyList<Any>(), viewModel.selection().taxRegionDetails.taxRegions)
        assertEquals("", viewModel.selection().selectedPlanId)
    }
}
