package app.home5

import app.translations2.ModelHolder
import com.braze.enums.CardKey
import com.valranor.android.shared.api.domain.home.data.model.CardObj
import com.valranor.android.shared.api.domain.home.data.model.HomeCard
import app.cards.CardsUpdateSubscriber
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.models.cards.TextAnnouncementCard
import account.ui.AppScreen
import account.ui.AppScreenTest
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import stubs.backend.setBackendFlag
import stubs.backend.setCallToAction
import app.navigation.Navigator
import app.navigation2.NavigateWithCallback
import app.navigation3.NavigationDispatcher
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination

/** Jobs 25 to 28: after onboarding's Sign in home shows the market's cards, and a card opens its page. */
class HomeScreenTest : AppScreenTest() {

    /**
     * Resolves T from the global Koin context with no qualifier.
     */
    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    /** Starts signed out and signs in as the customer does: onboarding's Sign in, then the hosted page. */
    private fun signIn(email: String = "alex@example.com", password: String = "coffee-lover-1") {
        screen = AppScreen()
        screen.signIn(email, password)
    }

    /** Waits for [text] on screen; the texts on screen then. */
    private fun textsWith(text: String): List<String> {
        // The result of shows is ignored: it only waits. The caller's assertions then fail with
        // the texts listed.
        screen.shows(text)
        return screen.texts()
    }

    private fun tap(text: String) = screen.tap(text)

    @Test
    fun afterOnboardingsSignInHomeShowsTheMarketsCardsAndACardOpensItsPageWhoseButtonActs() {
        // the page's button leads to the wallet
        setCallToAction("cta-1", "WALLET")
        signIn()
        // the content service's native cards for the market (the flag is on in the seed data)
        val texts = textsWith("Your coffee subscription")
        // Passing texts.toString() as the message puts the whole screen's texts into any failure.
        assertTrue(texts.toString(), texts.containsAll(listOf("Alex", "Your coffee subscription", "Order ahead")))
        // the subscriber's card is not for this customer
        assertFalse(texts.toString(), "Thanks for subscribing" in texts)
        // home loaded the translations
        assertNotNull(koin<ModelHolder>().translationCollection)

        tap("Your coffee subscription")
        val page = textsWith("How it works")
        assertTrue(page.toString(), page.containsAll(listOf("Coffee subscription", "How it works")))

        tap("Subscribe")
        // Both conditions are needed: the page must have closed and the wallet's stars must be
        // showing.
        assertTrue(screen.texts().toString(), screen.gone("How it works") && screen.shows("3 stars"))
    }

    @Test
    fun backFromACardsPageIsHomeAndOrderAheadOpensTheShopChoice() {
        signIn()
        tap("Your coffee subscription")
        assertTrue(screen.shows("How it works"))
        // Back goes through the activity's dispatcher, on the activity's thread.
        screen.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        assertTrue(screen.texts().toString(), screen.gone("How it works") && screen.shows("Order ahead"))

        // a click & collect card: the shop choice
        tap("Order ahead")
        assertTrue(screen.texts().toString(), screen.shows("Select a shop"))
    }

    @Test
    fun aNativePagesSignUpButtonOpensTheMarketsPlan() {
        setCallToAction("cta-1", "COFFEE_SUB_SIGNUP")
        signIn()
        tap("Your coffee subscription")
        textsWith("How it works")
        tap("Subscribe")
        // the plan selection of the market's club plan (app/action/SignUpCoroutine)
        assertTrue(screen.texts().toString(), screen.gone("How it works") && screen.shows("Club Brewly subscription"))
        // This assumes the Navigator is a NavigationDispatcher whose last stored navigation
        // carries a callback. Its destination is the subscription page.
        assertTrue(((koin<Navigator>() as NavigationDispatcher).store.value as NavigateWithCallback).destination is NavigatorDestination.YourSubscriptionDestination)
    }

    @Test
    fun aCustomerOfAnotherMarketGetsThatMarketsCardsAndTheirStars() {
        signIn("sam@example.com", "coffee-lover-2")
        // The wait is on the stars text, so the card checks run once the stars are on screen.
        val texts = textsWith("8 stars")
        assertTrue(texts.toString(), "Order ahead" in texts)
        assertFalse(texts.toString(), "Your coffee subscription" in texts)
        // the customer's loyalty stars, from the back end's reward summary; they open the rewards
        assertTrue(texts.toString(), "8 stars" in texts)
        tap("8 stars")
        assertEquals(NavigatorDestination.SelveVanDestination, ((koin<Navigator>() as NavigationDispatcher).store.value as NavigateWithCallback).destination)
    }

    @Test
    fun withContentCardsOnBrazesCardsJoinHome() {
        // The flag is set before sign-in so home reads it when it starts.
        setBackendFlag("MOBILE_ENABLE_BRAZE_CONTENT_CARDS", true)
        signIn()
        textsWith("Order ahead")
        val card = TextAnnouncementCard(
            // a text announcement as Braze's content cards service sends it (its short keys)
            JSONObject(
                mapOf(
                    "id" to "braze-1", "tp" to "text_announcement", "ca" to 0L, "ea" to -1L, "v" to false, "cl" to false,
                    "tt" to "Double stars today", "ds" to "Every drink counts twice.", "u" to "pretapp://wallet",
                ),
            ),
            CardKey.Provider(true),
        )
        // Braze hands its content cards to the subscriber home registered
        koin<CardsUpdateSubscriber>().trigger(ContentCardsUpdatedEvent(listOf(card), "alex", 0L, false))
        // The Braze card joins the feed; it does not replace the market's cards, as "Order ahead"
        // is still shown.
        val texts = textsWith("Double stars today")
        assertTrue(texts.toString(), texts.containsAll(listOf("Double stars today", "Every drink counts twice.", "Order ahead")))
    }

    @Test
    fun withNativeCardsOffHomeShowsTheBackEndsCardsWhichOpenTheirPages() {
        // With native cards off, the back end's cards are shown instead, including the web card.
        setBackendFlag("ENABLE_NATIVE_CONTENTFUL_CARDS", false)
        signIn()
        val texts = textsWith("New veggie range")
        assertTrue(texts.toString(), texts.containsAll(listOf("Your coffee subscription", "Order ahead", "New veggie range")))

        // a web card (URL_NAVIGATION) opens its link in the web view
        tap("New veggie range")
        assertTrue(screen.shows("More information"))
        // The destination is compared by value: the link and the title resource must both match.
        val web = NavigatorDestination.WebViewScreenDestination("https://shop.example/en-GB/veggie", app.R.string.card_link_title)
        assertEquals(web, ((koin<Navigator>() as NavigationDispatcher).store.value as NavigateWithCallback).destination)
        // Close returns to home before the next card is tapped.
        tap("Close")
        // Order ahead (FIND_A_SHOP): the shop choice
        tap("Order ahead")
        assertTrue(screen.texts().toString(), screen.shows("Select a shop"))
    }

    @Test
    fun withoutASubscriptionOnlyGeneralCardsReachTheFeed() {
        val viewModel = koin<HomeViewModel>()
        fun card(id: String, action: String = "WEB", purpose: String? = null, weight: Int = 1) =
            CardObj(id = id, weight = weight, title = id, action = action, popupPurpose = purpose, image = null)
        // Each card differs from "general" in one field. This shows which single field keeps a
        // card out of the feed.
        viewModel.applyCardFilters(
            HomeCard(
                listOf(
                    card("general"),
                    card("club", purpose = "Club Pret - CS"),
                    card("banner", action = "SUBSCRIPTION_BANNER"),
                    card("marketing", action = "MARKETING_PREFERENCE"),
                    // popups wait until the state allows them
                    card("popup", action = "POPUP"),
                    // slot -1 cards are the popup's while Braze's content cards are off
                    card("popup-list", weight = -1),
                ),
            ),
            null,
        )
        val state = viewModel.uiState.value
        // Only the general card reaches the feed. The POPUP card is in neither list while the
        // state disallows popups.
        assertEquals(listOf("general"), (state.homeCardState as CardsReady).cards.map { it.id })
        assertEquals(listOf("popup-list"), (state.popupCard as CardsReady).cards.map { it.id })
        // With no header card among these, the header stays loading.
        assertEquals(HomeLoading, state.headerCardState)
    }
}
