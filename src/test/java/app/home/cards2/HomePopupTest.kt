package app.home.cards2

import account.ui.AppScreen
import account.ui.AppScreenTest
import app.home5.CardsReady
import app.home5.HomeViewModel
import app.loyalty.stars.LoyaltyStarsLoader
import app.navigation.Navigator
import app.navigation2.NavigateWithCallback
import app.navigation3.NavigationDispatcher
import com.valranor.android.shared.api.domain.home.data.model.CardObj
import com.valranor.android.shared.api.domain.home.data.model.HomeCard
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import com.valranor.android.shared.zallarex.domain.model.PopupPurpose
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import stubs.backend.setBackendFlag
import stubs.backend.setHomeCardPage
import ui.card.UiCard

/** Home's FMO popup (job 25): the back end's FMO card shows over the feed until it is dismissed. */
class HomePopupTest : AppScreenTest() {

    /**
     * Reads from the running app's Koin graph, so the test sees the same instances the screens
     * use.
     */
    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    /**
     * Returns null when the dispatcher's last entry is not a NavigateWithCallback.
     */
    private fun lastDestination() = ((koin<Navigator>() as NavigationDispatcher).store.value as? NavigateWithCallback)?.destination

    /** Starts signed out and signs in as the customer does: onboarding's Sign in, then the hosted page. */
    private fun signIn(email: String, password: String) {
        screen = AppScreen()
        screen.signIn(email, password)
    }

    @Test
    fun theFmoPopupShowsOverHomeAndLearnMoreOpensHowItWorks() {
        // Set before signing in, because the screen is built there and the splash reads the flags
        // at start.
        setBackendFlag("ENABLE_NATIVE_CONTENTFUL_CARDS", false)
        // sam's market (US) has the back end's FMO card
        signIn("sam@example.com", "coffee-lover-2")

        assertTrue(screen.shows("Your first order is on us"))
        assertTrue(screen.texts().containsAll(listOf("Got it", "Order ahead")))
        screen.tap("Learn more")

        assertEquals(NavigatorDestination.HowItWorksDestination(), lastDestination())
        // the back end's "cs-how-it-works" page
        assertTrue(screen.texts().toString(), screen.shows("How your coffee subscription works"))
        // Going back from the page is what leaves the popup dismissed.
        screen.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        // dismissed for good
        assertTrue(screen.gone("Your first order is on us"))
        assertTrue(runBlocking { koin<LoyaltyStarsLoader>().loadActive() })
    }

    @Test
    fun thePopupsButtonOpensThePlanOfItsPurposesPage() {
        setBackendFlag("ENABLE_NATIVE_CONTENTFUL_CARDS", false)
        // the FMO card leads to the coffee subscription's how it works page, with its plan choice
        setHomeCardPage("card-fmo", "cs-how-it-works")
        signIn("sam@example.com", "coffee-lover-2")
        assertTrue(screen.shows("Your first order is on us"))
        screen.tap("Got it")

        // in the US the plan choice is Your subscription (PopupPurposeHandler kind 1); the popup is gone
        assertEquals(NavigatorDestination.YourSubscriptionDestination("", NavigatorDestination.HomeScreenDestination), lastDestination())
        assertTrue(screen.gone("Your first order is on us"))
    }

    @Test
    fun aDismissedPopupStaysAwayAndAClubPretPopupLeadsToItsExplainer() {
        // The view model is tested directly from Koin, with no screen built.
        val viewModel = koin<HomeViewModel>()
        val card = UiCard(id = "fmo", weight = 1, action = "WEB", popupPurpose = "FMO", image = null)
        // Only the popup card differs from the view model's current state.
        val state = viewModel.uiState.value.copy(popupCard = CardsReady(listOf(card)))

        assertEquals(card, viewModel.popupToShow(state))
        // With popUpFMO set, the popup counts as already shown and none is offered.
        assertNull(viewModel.popupToShow(state.copy(popUpFMO = true)))

        // a customer without a subscription gets the Club Pret (CP) popup the filters keep for them,
        // not the subscribers' one
        val cp = CardObj("cp", -1, "Join Club Pret", action = "WEB", popupPurpose = PopupPurpose.CP.purpose, image = null)
        val cs = cp.copy(id = "cs", title = "Your Club Pret", popupPurpose = PopupPurpose.ACTIVE_CS.purpose)
        viewModel.applyCardFilters(HomeCard(listOf(cs, cp)), null)
        // The CP card is chosen even though it is listed second.
        assertEquals("Join Club Pret", viewModel.popupToShow(viewModel.uiState.value)?.title)

        // The CLUB_PRET purpose leads to its explainer, which returns to Home.
        PopupPurposeHandler(viewModel, 0)(null, PopupPurpose.CLUB_PRET)
        assertEquals(NavigatorDestination.HowSolleLixWorksDestination(popupToScreen = NavigatorDestination.HomeScreenDestination), lastDestination())
    }
}
