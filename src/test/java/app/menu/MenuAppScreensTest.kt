package app.menu

import account.ui.AppScreen
import account.ui.AppScreenTest
import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf
import app.bag2.BagRepository2
import app.bag4.BagFetcher
import app.bag4.BagLoader
import app.bag4.Success
import app.error.ApiSuccess
import app.navigation.Navigator
import app.shop.repository.ShopRepository
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/** A category's products at the bag's shop (job 30), the ordering product details (31) and ingredients (32), the barista menu (33), (the eligible items of job 34 are PerksScreenTest's), the order tab's shops, the shops map, its place search and a shop's directions (35) in the running app, signed in as alex (the US shops as sam). */
class MenuAppScreensTest : AppScreenTest() {

    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    /** Starts MainActivity and signs in by onboarding's Sign in, as alex unless [email] is given. */
    private fun signIn(email: String = "alex@example.com", password: String = "coffee-lover-1") {
        screen = AppScreen()
        screen.signIn(email, password)
    }

    /** Opens [destination] in the signed-in MainActivity as the app's navigator does. */
    private fun open(destination: NavigatorDestination) {
        // only once the splash has routed to Home's tabs (slow on a busy machine)
        assertTrue(screen.shows("Menu"))
        screen.scenario.onActivity { koin<Navigator>().navigate(destination) }
        screen.settle()
    }

    @Test
    fun theMenuTabsCategoriesLeadToAProductsDetailsAndIngredients() {
        signIn()
        screen.tap("Menu")
        assertTrue(screen.shows("Hot Drinks"))
        screen.tap("Hot Drinks")
        // The category's products under its subcategory tabs.
        assertTrue(screen.shows("Flat White"))
        screen.tap("Coffee")
        screen.tap("Flat White")
        assertTrue(screen.shows("Two ristretto shots with steamed milk."))
        screen.tap("Ingredients")
        assertTrue(screen.shows("Allergens"))
        assertTrue(screen.gone("Two ristretto shots with steamed milk."))
        // Back, the product's details again.
        screen.tapTag("toolbar_back")
        assertTrue(screen.shows("Two ristretto shots with steamed milk."))
    }

    @Test
    fun aProductAtTheBagsShopGoesIntoTheBagInTheChosenQuantity() {
        signIn()
        val bag = bagAtTheStrand()
        open(NavigatorDestination.ProductDetailsScreenDestination("300001"))

        assertTrue(screen.shows("Chocolate Brownie"))
        screen.tap("+")
        assertTrue(screen.shows("2"))
        screen.tap("Add to bag")
        // Added, the screen goes back.
        assertTrue(screen.gone("Add to bag"))
        // The bag as the back end answered the add, kept for the session.
        val items = runBlocking { koin<app.bag4.BagDataSource>().load()!!.lineItems }
        assertEquals(bag.bagId, runBlocking { koin<app.bag4.BagDataSource>().load()!!.bagId })
        assertEquals(listOf("300001" to 2), items.map { it.sku to it.quantity })
    }

    /** The bag the order tab makes for a shop and its first collection slot. */
    private fun bagAtTheStrand() = runBlocking {
        val created = (koin<BagLoader>().loadBag("shop-uk-001") as Success).orderBag
        val slot = (koin<ShopRepository>().fetchShopsInMarket("shop-uk-001") as ApiSuccess).data.first()
        (koin<BagFetcher>().fetchBag(created.bagId, slot) as ApiSuccess).data
    }

    @Test
    fun aCategoryAtTheBagsShopListsItsProductsWithPricesAndOneOpensWithItsIngredients() {
        signIn()
        open(NavigatorDestination.CategoriesScreenDestination(bagAtTheStrand().bagId))
        screen.tap("Hot Drinks")
        assertTrue(screen.shows("Coffee"))
        assertTrue(screen.shows("£3.35"))
        screen.tap("Flat White")
        assertTrue(screen.shows("Two ristretto shots with steamed milk."))
        screen.tap("Ingredients")
        assertTrue(screen.shows("Allergens"))
    }

    @Test
    fun theOrderTabListsOnlyTheMarketsShopsAndTheOneSelectedHoldsTheBag() {
        // sam's sign-in sets his US market.
        signIn("sam@example.com", "coffee-lover-2")
        open(NavigatorDestination.SelectShopDestination)

        assertTrue(screen.shows("Broadway"))
        assertTrue(screen.shows("Dupont Circle"))
        assertTrue(screen.gone("Strand"))
        // A shop tapped opens up; selected, the bag is made there and the pick-up time is next.
        screen.tap("Broadway")
        screen.tap("Select shop")
        assertTrue(screen.shows("Pick-up time"))
        assertEquals(listOf("shop-us-001"), stubs.backend.backendBagShops())
    }

    @Test
    fun theBaristaMenuListsItsPagesProductsAndOpensOne() {
        signIn()
        open(NavigatorDestination.BaristaMenuDestination("page-barista"))

        assertTrue(screen.shows("Barista favourites"))
        assertTrue(screen.shows("Flat White"))
        screen.tap("Latte")
        assertTrue(screen.shows("Espresso with plenty of steamed milk."))
    }

    @Test
    fun aShopsMarkerOnTheMapSelectsTheShopAndTheMapHides() {
        signIn()
        open(NavigatorDestination.ShopsDestination(true))

        assertTrue(screen.shows("King's Cross"))
        assertTrue(screen.shows("Strand"))
        val shops = listOf("King's Cross", "Strand", "Piccadilly Manchester")
        assertTrue(screen.texts().first { it in shops } != "Piccadilly Manchester")
        tapMarker("marker 53.4808,-2.2374")
        // The selected shop heads the list.
        assertTrue(screen.shows("Piccadilly Manchester"))
        assertEquals("Piccadilly Manchester", screen.texts().first { it in shops })
        screen.tap("Hide map")
        assertTrue(screen.shows("Show map"))
        assertEquals(emptyList<String>(), markers())
    }

    @Test
    fun aPlacePickedAmongTheSearchsSuggestionsIsLookedUpAndBecomesTheSearch() {
        signIn()
        open(NavigatorDestination.ShopsDestination(true))
        assertTrue(screen.shows("Strand"))
        // A place the search can't find shows the error until a place is found.
        screen.type("Search by postcode, street or city", "Atlantis")
        screen.tap("Search")
        val error = "This shop can't take your order right now."
        assertTrue(screen.shows(error))
        screen.type("Atlantis", "manch")
        val manchester = "Piccadilly Manchester, 12 Piccadilly, Manchester, M1 1RG"
        assertTrue(screen.shows(manchester))
        assertTrue(screen.texts().none { it.startsWith("Strand, ") })
        screen.tap(manchester)
        // Looked up through the places client, the place is the search (the map's centre): its name stands in the field.
        fun field() = nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }.config[SemanticsProperties.EditableText].text
        repeat(50) { if (field() != "Piccadilly Manchester") screen.settle() }
        assertEquals("Piccadilly Manchester", field())
        assertTrue(screen.gone(manchester))
        assertTrue(screen.gone(error))
    }

    @Test
    fun withTheLocationAllowedTheShopsNearestTheCustomerComeFirst() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        // 200 yards from the Manchester shop (the London ones are 160 miles away)
        val manchester = Location(LocationManager.GPS_PROVIDER).apply { latitude = 53.48; longitude = -2.24; time = 1 }
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, manchester)
        signIn()
        open(NavigatorDestination.ShopsDestination(true))

        val shops = listOf("King's Cross", "Strand", "Piccadilly Manchester")
        assertTrue(screen.shows("Strand"))
        repeat(50) { if (screen.texts().first { it in shops } != "Piccadilly Manchester") screen.settle() }
        assertEquals("Piccadilly Manchester", screen.texts().first { it in shops })
    }

    @Test
    fun aShopsDirectionsOpenTheMapsAppFromWhereTheCustomerIs() {
        signIn()
        open(NavigatorDestination.ShopsDestination(true))
        assertTrue(screen.shows("Strand"))
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The screen asks for the location; not allowed: the way to the shop alone.
        screen.scenario.onActivity { assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in shadowOf(it).lastRequestedPermission.requestedPermissions) }
        tapLabel("directions: shop-uk-001")
        assertEquals("http://maps.google.com/maps?daddr=51.5101,-0.123", startedView(app))

        // The permission the app declares for the shops' location, granted.
        val declared = app.packageManager.getPackageInfo(app.packageName, android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in declared!!)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val here = Location(LocationManager.GPS_PROVIDER).apply { latitude = 51.53; longitude = -0.12; time = 1 }
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here)
        tapLabel("directions: shop-uk-001")
        assertEquals("http://maps.google.com/maps?daddr=51.5101,-0.123&saddr=51.53,-0.12", startedView(app))
    }

    /** The link of the view the app started last (the maps app), waiting for it up to five seconds. */
    private fun startedView(app: android.app.Application): String {
        repeat(50) {
            shadowOf(app).nextStartedActivity?.let { assertEquals(Intent.ACTION_VIEW, it.action); return it.dataString!! }
            Thread.sleep(100)
            screen.settle()
        }
        throw AssertionError("no activity started")
    }

    /** Taps the element whose click is labelled [label]. */
    private fun tapLabel(label: String) {
        val node = nodes().first { it.config.getOrNull(SemanticsActions.OnClick)?.label == label }
        screen.scenario.onActivity { node.config[SemanticsActions.OnClick].action!!.invoke() }
        screen.settle()
    }

    private fun nodes(): List<SemanticsNode> {
        var all = emptyList<SemanticsNode>()
        screen.scenario.onActivity { activity ->
            fun roots(view: android.view.View): List<RootForTest> = when (view) {
                is RootForTest -> listOf(view)
                is android.view.ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
                else -> emptyList()
            }
            fun flat(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { flat(it) }
            all = roots(activity.window.decorView).flatMap { flat(it.semanticsOwner.unmergedRootSemanticsNode) }
        }
        return all
    }

    private fun markers() = nodes().flatMap { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }.filter { it.startsWith("marker") }

    /** Taps the map marker described as [description]. */
    private fun tapMarker(description: String) {
        val marker = nodes().first { description in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
        screen.scenario.onActivity { marker.config[SemanticsActions.OnClick].action!!.invoke() }
        screen.settle()
    }
}
