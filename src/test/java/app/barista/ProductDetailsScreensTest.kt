package app.barista

import account.ui.AppScreen
import account.ui.AppScreenTest
import android.app.Activity
import app.bag2.BagRepository2
import app.bag4.BagFetcher
import app.bag4.BagSubmitter
import app.bag4.Success
import app.error.ApiSuccess
import app.navigation.Navigator
import app.shop.repository.ShopRepository
import auth.AuthRepository
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric

/** The ordering product details (job 31) and a reward's eligible items (job 34) in the running app, signed in as alex. */
class ProductDetailsScreensTest : AppScreenTest() {

    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    private fun signIn() = runBlocking {
        koin<AuthRepository>().signIn(Robolectric.buildActivity(Activity::class.java).setup().get(), "email", "alex@example.com")
    }

    /** Opens [destination] in MainActivity as the app's navigator does. */
    private fun open(destination: NavigatorDestination) {
        screen = AppScreen(signedOut = false)
        screen.scenario.onActivity { koin<Navigator>().navigate(destination) }
        screen.settle()
    }

    @Test
    fun aProductAtTheBagsShopGoesIntoTheBagInTheChosenQuantity() {
        signIn()
        // The bag the order tab makes for a shop and its first collection slot.
        val bag = runBlocking {
            val created = (koin<BagSubmitter>().submitBag("GB", "shop-uk-001") as Success).orderBag
            val slot = (koin<ShopRepository>().fetchShopsInMarket("shop-uk-001") as ApiSuccess).data.first()
            (koin<BagFetcher>().fetchBag(created.bagId, slot) as ApiSuccess).data
        }
        open(NavigatorDestination.ProductDetailsScreenDestination("300001"))

        assertTrue(screen.shows("Chocolate Brownie"))
        screen.tap("+")
        assertTrue(screen.shows("2"))
        screen.tap("Add to bag")
        // Added, the screen goes back.
        assertTrue(screen.gone("Add to bag"))
        val items = runBlocking { (koin<BagRepository2>().refreshBagForMarket(bag.bagId) as ApiSuccess).data.lineItems }
        assertEquals(listOf("300001" to 2), items.map { it.sku to it.quantity })
    }

    @Test
    fun aRewardsEligibleItemsAreTheProductsOfItsCategory() {
        signIn()
        open(NavigatorDestination.EligibleItemsDestination("501", "Hot drinks", null))

        assertTrue(screen.shows("Flat White"))
        assertTrue(screen.shows("Americano"))
        // A cold drink is another reward's.
        assertTrue("Iced Latte" !in screen.texts())
    }
}
