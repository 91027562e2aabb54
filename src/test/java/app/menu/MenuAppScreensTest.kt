package app.menu

import account.ui.AppScreen
import account.ui.AppScreenTest
import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf
import java.util.Locale
import org.junit.After
import stubs.backend.BackendStub
import stubs.backend.backendBagLines
import stubs.backend.backendBagShops
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/** A category's products at the bag's shop (job 30), the ordering product details (31) and ingredients (32), the barista menu (33), (the eligible items of job 34 are PerksScreenTest's), the order's shop choice, the shops map, its place search and a shop's directions (35) in the running app, reached as a customer does after onboarding's Sign in: the Menu tab, home's cards, the shop choice and the pick-up time. */
class MenuAppScreensTest : AppScreenTest() {

    // A customer's sign-in sets the device's locale to the market's (sam's US, camille's French); the next test starts in this one.
    private val locale = Locale.getDefault()

    /**
     * Runs after every test, even a failing one, so the next test starts in the saved locale.
     */
    @After
    fun restoreLocale() = Locale.setDefault(locale)

    /** Starts MainActivity and signs in by onboarding's Sign in, as alex unless [email] is given. */
    private fun signIn(email: String = "alex@example.com", password: String = "coffee-lover-1") {
        // Starts a fresh AppScreen, signed out, then signs in through onboarding.
        screen = AppScreen()
        screen.signIn(email, password)
    }

    /** alex's shop choice: home's "Order ahead" card (the content service's, for customers without a subscription). */
    private fun shopsFromHome() {
        signIn()
        screen.tap("Order ahead")
        // The shop choice must be showing before the caller continues.
        assertTrue(screen.shows("Select a shop"))
    }

    /**
     * sam's (US) shop choice, as the back end's home cards lead to it (sam has a subscription, so
     * the content service's order card is not his): his subscription card opens click & collect,
     * whose button starts the order.
     */
    private fun samsShopChoice() {
        // Native cards are turned off so the back end's cards are shown; the subscription card is
        // one of them.
        BackendStub.setFlag("ENABLE_NATIVE_CONTENTFUL_CARDS", false)
        signIn("sam@example.com", "coffee-lover-2")
        screen.tap("Your coffee subscription")
        screen.tap("Start your order")
        assertTrue(screen.shows("Select a shop"))
    }

    /** sam orders ahead at Broadway (shops take orders ahead only in the US) for its first pick-up time: the shop's categories. */
    private fun orderAheadAtBroadway() {
        samsShopChoice()
        screen.tap("Broadway")
        // Tapping the shop only opens it up. "Select shop" chooses it.
        screen.tap("Select shop")
        // the first slot the stand-in offers (today's or tomorrow's), once loaded
        waitFor { screen.texts().any { it.startsWith("First available: ") && it.last().isLetter() } }
        screen.tap("Confirm pick-up time")
        assertTrue(screen.shows("Hot Drinks"))
    }

    /** Waits up to twenty seconds for [check] to hold. */
    private fun waitFor(check: () -> Boolean) {
        // The check runs before each pause, so a condition that already holds returns at once. 200
        // tries of 100 ms each give twenty seconds.
        repeat(200) { if (check()) return; Thread.sleep(100); screen.settle() }
        // The failure lists the texts on screen when the time ran out.
        throw AssertionError("not shown: ${screen.texts()}")
    }

    @Test
    fun theMenuTabsCategoriesLeadToAProductsDetailsAndIngredients() {
        signIn()
        screen.tap("Menu")
        assertTrue(screen.shows("Hot Drinks"))
        screen.tap("Hot Drinks")
        // The category's products under its subcategory tabs.
        assertTrue(screen.shows("Flat White"))
        // The subcategory tab is tapped before the product inside it.
        screen.tap("Coffee")
        screen.tap("Flat White")
        assertTrue(screen.shows("Two ristretto shots with steamed milk."))
        screen.tap("Ingredients")
        assertTrue(screen.shows("Allergens"))
        // The ingredients replace the product's description.
        assertTrue(screen.gone("Two ristretto shots with steamed milk."))
        // Back, the product's details again.
        screen.tapTag("toolbar_back")
        assertTrue(screen.shows("Two ristretto shots with steamed milk."))
    }

    @Test
    fun aProductAtTheBagsShopGoesIntoTheBagInTheChosenQuantity() {
        orderAheadAtBroadway()
        // the category's one product opens at once
        screen.tap("Snacks")
        assertTrue(screen.shows("Chocolate Brownie"))
        // One tap raises the quantity to two. "Bag (2)" and the back end's line for 300001 with
        // quantity 2 confirm this below.
        screen.tap("+")
        assertTrue(screen.shows("2"))
        screen.tap("Add to bag")
        // Added, the screen goes back to the shop's categories, whose bag holds the two.
        assertTrue(screen.shows("Bag (2)"))
        assertTrue(screen.gone("Add to bag"))
        // The back end's bag, made at Broadway, holds the two brownies.
        assertEquals(listOf("shop-us-001"), backendBagShops())
        assertEquals(listOf("300001" to 2), backendBagLines())
    }

    @Test
    fun aCategoryAtTheBagsShopListsItsProductsWithPricesAndOneOpensWithItsIngredients() {
        orderAheadAtBroadway()
        screen.tap("Hot Drinks")
        assertTrue(screen.shows("Coffee"))
        assertTrue(screen.shows("$4.95"))
        screen.tap("Flat White")
        assertTrue(screen.shows("Two ristretto shots with steamed milk."))
        screen.tap("Ingredients")
        assertTrue(screen.shows("Allergens"))
    }

    @Test
    fun theShopChoiceListsOnlyTheMarketsShopsAndTheOneSelectedHoldsTheBag() {
        samsShopChoice()
        assertTrue(screen.shows("Broadway"))
        assertTrue(screen.shows("Dupont Circle"))
        // Strand belongs to another market, so it is missing from this market's list.
        assertTrue(screen.gone("Strand"))
        // A shop tapped opens up; selected, the bag is made there and the pick-up time is next.
        screen.tap("Broadway")
        screen.tap("Select shop")
        assertTrue(screen.shows("Pick-up time"))
        // The bag is made when the shop is selected, before the pick-up time is chosen.
        assertEquals(listOf("shop-us-001"), backendBagShops())
    }

    @Test
    fun theBaristaMenuListsItsPagesProductsAndOpensOne() {
        // camille's market (FR) has the back end's barista card
        BackendStub.setFlag("ENABLE_NATIVE_CONTENTFUL_CARDS", false)
        signIn("camille@example.com", "coffee-lover-3")
        screen.tap("Barista favourites")

        assertTrue(screen.shows("Made by our baristas"))
        assertTrue(screen.shows("Flat White"))
        screen.tap("Latte")
        assertTrue(screen.shows("Espresso with plenty of steamed milk."))
    }

    @Test
    fun aShopsMarkerOnTheMapSelectsTheShopAndTheMapHides() {
        shopsFromHome()

        assertTrue(screen.shows("King's Cross"))
        assertTrue(screen.shows("Strand"))
        val shops = listOf("King's Cross", "Strand", "Piccadilly Manchester")
        // Before the marker is tapped, Manchester is not the first of the three shops listed.
        assertTrue(screen.texts().first { it in shops } != "Piccadilly Manchester")
        // The marker is found by the coordinates in its description.
        tapMarker("marker 53.4808,-2.2374")
        // The selected shop heads the list.
        assertTrue(screen.shows("Piccadilly Manchester"))
        assertEquals("Piccadilly Manchester", screen.texts().first { it in shops })
        screen.tap("Hide map")
        assertTrue(screen.shows("Show map"))
        // With the map hidden, no node's description starts with "marker".
        assertEquals(emptyList<String>(), markers())
    }

    @Test
    fun aPlacePickedAmongTheSearchsSuggestionsIsLookedUpAndBecomesTheSearch() {
        shopsFromHome()
        assertTrue(screen.shows("Strand"))
        // A place the search can't find shows the error until a place is found.
        screen.type("Search by postcode, street or city", "Atlantis")
        screen.tap("Search")
        val error = "This shop can't take your order right now."
        assertTrue(screen.shows(error))
        screen.type("Atlantis", "manch")
        val manchester = "Piccadilly Manchester, 12 Piccadilly, Manchester, M1 1RG"
        assertTrue(screen.shows(manchester))
        // The suggestions are for the typed text only: none of them is for Strand.
        assertTrue(screen.texts().none { it.startsWith("Strand, ") })
        screen.tap(manchester)
        // Looked up through the places client, the place is the search (the map's centre): its name stands in the field.
        fun field() = nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }.config[SemanticsProperties.EditableText].text
        // Settles up to 50 times while the field still holds something else.
        repeat(50) { if (field() != "Piccadilly Manchester") screen.settle() }
        assertEquals("Piccadilly Manchester", field())
        assertTrue(screen.gone(manchester))
        assertTrue(screen.gone(error))
    }

    @Test
    fun withTheLocationAllowedTheShopsNearestTheCustomerComeFirst() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The permissions are granted before the screen starts, so the first sort can use the
        // location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        // 200 yards from the Manchester shop (the London ones are 160 miles away)
        val manchester = Location(LocationManager.GPS_PROVIDER).apply { latitude = 53.48; longitude = -2.24; time = 1 }
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, manchester)
        shopsFromHome()

        val shops = listOf("King's Cross", "Strand", "Piccadilly Manchester")
        assertTrue(screen.shows("Strand"))
        // The list may reorder after the location arrives, so this settles up to 50 times.
        repeat(50) { if (screen.texts().first { it in shops } != "Piccadilly Manchester") screen.settle() }
        assertEquals("Piccadilly Manchester", screen.texts().first { it in shops })
    }

    @Test
    fun aShopsDirectionsOpenTheMapsAppFromWhereTheCustomerIs() {
        shopsFromHome()
        assertTrue(screen.shows("Strand"))
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The screen asks for the location; not allowed: the way to the shop alone.
        screen.scenario.onActivity { assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in shadowOf(it).lastRequestedPermission.requestedPermissions) }
        tapLabel("directions: shop-uk-001")
        // With no known location, only the shop's coordinates are sent.
        assertEquals("http://maps.google.com/maps?daddr=51.5101,-0.123", startedView(app))

        // The permission the app declares for the shops' location, granted.
        val declared = app.packageManager.getPackageInfo(app.packageName, android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions
        // The permission must be declared in the manifest; the grant below is only meaningful if
        // it is.
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in declared!!)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val here = Location(LocationManager.GPS_PROVIDER).apply { latitude = 51.53; longitude = -0.12; time = 1 }
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here)
        tapLabel("directions: shop-uk-001")
        // With a location known, the link adds the customer's coordinates as the start point.
        assertEquals("http://maps.google.com/maps?daddr=51.5101,-0.123&saddr=51.53,-0.12", startedView(app))
    }

    /** The link of the view the app started last (the maps app), waiting for it up to five seconds. */
    private fun startedView(app: android.app.Application): String {
        // 50 tries of 100 ms each give five seconds.
        repeat(50) {
            // Each call takes the next started intent off the shadow's list. A second check
            // therefore sees only the newer intent, which must be a view.
            shadowOf(app).nextStartedActivity?.let { assertEquals(Intent.ACTION_VIEW, it.action); return it.dataString!! }
            Thread.sleep(100)
            screen.settle()
        }
        throw AssertionError("no activity started")
    }

    /** Taps the element whose click is labelled [label]. */
    private fun tapLabel(label: String) {
        // Throws if no node's click carries this label.
        val node = nodes().first { it.config.getOrNull(SemanticsActions.OnClick)?.label == label }
        // The click action runs on the activity's thread.
        screen.scenario.onActivity { node.config[SemanticsActions.OnClick].action!!.invoke() }
        screen.settle()
    }

    private fun nodes(): List<SemanticsNode> {
        // Filled inside onActivity, which runs before it returns.
        var all = emptyList<SemanticsNode>()
        screen.scenario.onActivity { activity ->
            fun roots(view: android.view.View): List<RootForTest> = when (view) {
                is RootForTest -> listOf(view)
                is android.view.ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
                else -> emptyList()
            }
            // The node itself comes first, then its children depth-first.
            fun flat(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { flat(it) }
            // The unmerged tree keeps each node's own labels and descriptions, rather than merging
            // them into its parent.
            all = roots(activity.window.decorView).flatMap { flat(it.semanticsOwner.unmergedRootSemanticsNode) }
        }
        return all
    }

    /**
     * Every content description that starts with "marker", across all nodes.
     */
    private fun markers() = nodes().flatMap { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }.filter { it.startsWith("marker") }

    /** Taps the map marker described as [description]. */
    private fun tapMarker(description: String) {
        // Matches a description that contains the given text, not only one equal to it.
        val marker = nodes().first { description in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
        screen.scenario.onActivity { marker.config[SemanticsActions.OnClick].action!!.invoke() }
        screen.settle()
    }
}
