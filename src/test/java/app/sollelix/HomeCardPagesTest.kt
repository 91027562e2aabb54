package app.sollelix

import account.profile.MarketSelector
import account.ui.AppScreen
import account.ui.AppScreenTest
import android.app.Activity
import app.auth.SignInWithEmailUseCase
import app.cardcontent.ContentCardDetailViewModel
import app.home5.HomeViewModel
import app.navigation.Navigator
import app.navigation2.NavigateWithCallback
import app.navigation3.NavigationDispatcher
import auth.AuthRepository
import com.auth0.android.provider.HostedLoginStandIn
import com.valranor.android.shared.api.domain.home.data.model.CallToAction
import com.valranor.android.shared.api.domain.home.data.model.CardDetailsDto
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import stubs.backend.setBackendFlag
import stubs.backend.setHomeCardPage
import ui.card.UiCard

/** Home's back-end cards open their pages (job 26): the barista menu and the Club Pret explainer. */
class HomeCardPagesTest : AppScreenTest() {

    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    /** Signs in as the sign-in screen does, [password] typed on the hosted page. */
    private fun signIn(email: String, password: String) = runBlocking {
        val page = HostedLoginStandIn.form
        HostedLoginStandIn.form = mapOf("emailId" to email, "password" to password)
        try {
            koin<AuthRepository>().signIn(Robolectric.buildActivity(Activity::class.java).setup().get(), "email", email)
        } finally {
            HostedLoginStandIn.form = page
        }
        koin<SignInWithEmailUseCase>().invoke()
        koin<MarketSelector>().select()
    }

    private fun lastDestination() = ((koin<Navigator>() as NavigationDispatcher).store.value as? NavigateWithCallback)?.destination

    @Test
    fun aCardWithProductsOnHomeOpensTheBaristaMenu() {
        setBackendFlag("ENABLE_NATIVE_CONTENTFUL_CARDS", false)
        // camille's market (FR) has the back end's barista card
        signIn("camille@example.com", "coffee-lover-3")
        screen = AppScreen(signedOut = false)
        assertTrue(screen.shows("Barista favourites"))

        screen.tap("Barista favourites")

        assertTrue(screen.shows("Flat White"))
        assertEquals(NavigatorDestination.BaristaMenuDestination("page-barista", "page-barista"), lastDestination())
    }

    @Test
    fun aPickUpCardOnHomeOpensTheClickAndCollectLanding() {
        setBackendFlag("ENABLE_NATIVE_CONTENTFUL_CARDS", false)
        setHomeCardPage("card-cs", "pret-pick-up")
        signIn("alex@example.com", "coffee-lover-1")
        screen = AppScreen(signedOut = false)
        assertTrue(screen.shows("Your coffee subscription"))

        screen.tap("Your coffee subscription")

        assertTrue(screen.shows("Choose a shop and a time, then pick up your order without queueing."))
        assertTrue(lastDestination() is NavigatorDestination.LandingScreenDestination)
        screen.tap("Start your order")
        assertEquals(NavigatorDestination.SelectShopDestination, lastDestination())
    }

    @Test
    fun theClubPretExplainerShowsItsPageAndItsButtonOpensTheWallet() {
        signIn("alex@example.com", "coffee-lover-1")
        screen = AppScreen(signedOut = false)
        screen.scenario.onActivity { koin<Navigator>().navigate(NavigatorDestination.HowSolleLixWorksDestination()) }

        // the content's "club-pret" page
        assertTrue(screen.shows("How Club Pret works"))
        assertTrue(screen.texts().containsAll(listOf("Collect stars", "Your stars collect with every order.")))
        screen.tap("Show my QR code")

        assertEquals(NavigatorDestination.WalletScreenDestination, lastDestination())
    }

    @Test
    fun aCardsPageDecidesWhereItOpens() {
        val viewModel = koin<HomeViewModel>()
        fun open(page: CardDetailsDto?): NavigatorDestination? {
            (koin<Navigator>() as NavigationDispatcher).store.value = Unit
            viewModel.openCardDetails(UiCard(id = "c", weight = 1, action = "DETAIL_PAGE", detailPage = page, image = null))
            return lastDestination()
        }
        fun page(pageId: String) = CardDetailsDto("p-$pageId", "Page", pageId, pageId, null, emptyList())

        assertTrue(open(page("club-pret")) is NavigatorDestination.HowSolleLixWorksDestination)
        assertTrue(open(page("cs-how-it-works")) is NavigatorDestination.HowItWorksDestination)
        // a page without products is the click & collect page
        assertTrue(open(page("pret-offers")) is NavigatorDestination.ClickCollectScreenDestination)
        // a card without a page opens nothing
        assertEquals(null, open(null))
    }

    @Test
    fun theExplainersButtonFollowsItsAction() {
        val viewModel = koin<ContentCardDetailViewModel>()
        fun press(action: String?, link: String? = null): NavigatorDestination? {
            (koin<Navigator>() as NavigationDispatcher).store.value = Unit
            val cta = action?.let { CallToAction("cta", "Go", it, link) }
            viewModel.handleCardAction(CardDetailsDto("p", "Page", "club-pret", "club-pret", cta, emptyList()), null)
            return lastDestination()
        }

        assertEquals(NavigatorDestination.WebViewScreenDestination("https://shop.example/club", 2131951971), press("WEB_LINK", "https://shop.example/club"))
        assertEquals(NavigatorDestination.SubscriptionDetailsDestination, press("MANAGE_SUBSCRIPTION"))
        // without a plan selector in its sections an unknown action does nothing
        assertEquals(null, press("PLAN_SELECTOR"))
    }
}
