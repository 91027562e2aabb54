/*
 * Runs the app through AppScreen, signs in, and taps home's back-end cards to see which page and
 * NavigatorDestination each one opens. The last two tests call HomeViewModel and
 * ContentCardDetailViewModel directly instead of tapping. Every check of where a tap went reads
 * the store of the Koin NavigationDispatcher. The helpers reset that store to Unit before each
 * call, so an earlier navigation is not mistaken for the new one.
 */
package app.sollelix

import account.ui.AppScreen
import account.ui.AppScreenTest
import app.cardcontent.ContentCardDetailViewModel
import app.home5.HomeViewModel
import app.navigation.Navigator
import app.navigation2.NavigateWithCallback
import app.navigation3.NavigationDispatcher
import com.valranor.android.shared.api.domain.home.data.model.CallToAction
import com.valranor.android.shared.api.domain.home.data.model.CardDetailsDto
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import stubs.backend.setBackendFlag
import stubs.backend.setHomeCardPage
import ui.card.UiCard

/** Home's back-end cards open their pages after onboarding's Sign in (job 26): the barista menu, click & collect and the Club Pret explainer. */
class HomeCardPagesTest : AppScreenTest() {

    /**
     * Resolves T from the global Koin context. Koin throws if no definition for T exists.
     */
    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    /** Starts signed out and signs in as the customer does: onboarding's Sign in, then the hosted page. */
    private fun signIn(email: String, password: String) {
        screen = AppScreen()
        screen.signIn(email, password)
    }

    /**
     * Returns null when the store holds anything other than a NavigateWithCallback, such as the
     * Unit that the later tests reset it to.
     */
    private fun lastDestination() = ((koin<Navigator>() as NavigationDispatcher).store.value as? NavigateWithCallback)?.destination

    @Test
    fun aCardWithProductsOnHomeOpensTheBaristaMenu() {
        setBackendFlag("ENABLE_NATIVE_CONTENTFUL_CARDS", false)
        // camille's market (FR) has the back end's barista card
        signIn("camille@example.com", "coffee-lover-3")
        assertTrue(screen.shows("Barista favourites"))

        screen.tap("Barista favourites")

        assertTrue(screen.shows("Flat White"))
        // The barista destination carries the page's id in both of its fields.
        assertEquals(NavigatorDestination.BaristaMenuDestination("page-barista", "page-barista"), lastDestination())
    }

    @Test
    fun aPickUpCardOnHomeOpensTheClickAndCollectLanding() {
        setBackendFlag("ENABLE_NATIVE_CONTENTFUL_CARDS", false)
        // Points the card shown after the next sign-in at the pick-up page. Without this the card
        // has no page, as the next test shows.
        setHomeCardPage("card-cs", "pret-pick-up")
        signIn("alex@example.com", "coffee-lover-1")
        assertTrue(screen.shows("Your coffee subscription"))

        screen.tap("Your coffee subscription")

        assertTrue(screen.shows("Choose a shop and a time, then pick up your order without queueing."))
        // A card with a page lands on LandingScreenDestination. The same card without a page, in
        // the next test, goes to ClickCollectScreenDestination and shows the same text.
        assertTrue(lastDestination() is NavigatorDestination.LandingScreenDestination)
        screen.tap("Start your order")
        // The landing page's button navigates to shop selection.
        assertEquals(NavigatorDestination.SelectShopDestination, lastDestination())
    }

    @Test
    fun aCardWithoutAPageOpensClickAndCollect() {
        setBackendFlag("ENABLE_NATIVE_CONTENTFUL_CARDS", false)
        signIn("alex@example.com", "coffee-lover-1")

        // the back end's coffee subscription card has no page: click & collect, with its pick-up page
        screen.tap("Your coffee subscription")

        assertTrue(screen.shows("Choose a shop and a time, then pick up your order without queueing."))
        assertTrue(lastDestination() is NavigatorDestination.ClickCollectScreenDestination)
        screen.tap("Start your order")
        assertTrue(screen.shows("Select a shop"))
    }

    @Test
    fun theClubPretExplainerShowsItsPageAndItsButtonOpensTheWallet() {
        setBackendFlag("ENABLE_NATIVE_CONTENTFUL_CARDS", false)
        setHomeCardPage("card-cs", "club-pret")
        signIn("alex@example.com", "coffee-lover-1")
        screen.tap("Your coffee subscription")

        // the content's "club-pret" page
        assertTrue(screen.shows("How Club Pret works"))
        assertTrue(screen.texts().containsAll(listOf("Collect stars", "Your stars collect with every order.")))
        screen.tap("Show my QR code")

        // The page's button sends the customer to the wallet.
        assertEquals(NavigatorDestination.WalletScreenDestination, lastDestination())
    }

    @Test
    fun aCardsPageDecidesWhereItOpens() {
        val viewModel = koin<HomeViewModel>()
        // Clears the store first, so a null result means this card opened nothing.
        fun open(page: CardDetailsDto?): NavigatorDestination? {
            (koin<Navigator>() as NavigationDispatcher).store.value = Unit
            viewModel.openCardDetails(UiCard(id = "c", weight = 1, action = "DETAIL_PAGE", detailPage = page, image = null))
            return lastDestination()
        }
        fun page(pageId: String) = CardDetailsDto("p-$pageId", "Page", pageId, pageId, null, emptyList())

        // The page id alone picks the destination: one id opens the HowSolleLixWorks explainer and
        // another opens the how-it-works page.
        assertTrue(open(page("club-pret")) is NavigatorDestination.HowSolleLixWorksDestination)
        assertTrue(open(page("cs-how-it-works")) is NavigatorDestination.HowItWorksDestination)
        // a page without products is the click & collect page
        assertTrue(open(page("pret-offers")) is NavigatorDestination.ClickCollectScreenDestination)
        // a card without a page opens click & collect too; a card of another action opens nothing here
        assertTrue(open(null) is NavigatorDestination.ClickCollectScreenDestination)
        (koin<Navigator>() as NavigationDispatcher).store.value = Unit
        // The same page as before, but with an action other than DETAIL_PAGE, so lastDestination
        // stays null.
        viewModel.openCardDetails(UiCard(id = "w", weight = 1, action = "WEB", detailPage = page("pret-offers"), image = null))
        assertEquals(null, lastDestination())
    }

    @Test
    fun theExplainersButtonFollowsItsAction() {
        val viewModel = koin<ContentCardDetailViewModel>()
        fun press(action: String?, link: String? = null): NavigatorDestination? {
            (koin<Navigator>() as NavigationDispatcher).store.value = Unit
            // A null action builds no call to action at all.
            val cta = action?.let { CallToAction("cta", "Go", it, link) }
            viewModel.handleCardAction(CardDetailsDto("p", "Page", "club-pret", "club-pret", cta, emptyList()), null)
            return lastDestination()
        }

        // WEB_LINK opens the web view on the link that was passed in.
        assertEquals(NavigatorDestination.WebViewScreenDestination("https://shop.example/club", 2131951971), press("WEB_LINK", "https://shop.example/club"))
        // MANAGE_SUBSCRIPTION goes to the subscription details.
        assertEquals(NavigatorDestination.SubscriptionDetailsDestination, press("MANAGE_SUBSCRIPTION"))
        // without a plan selector in its sections an unknown action does nothing
        assertEquals(null, press("PLAN_SELECTOR"))
    }
}
