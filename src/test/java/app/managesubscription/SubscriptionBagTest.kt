package app.managesubscription

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.error.ApiError
import app.error.ApiSuccess
import app.subscription.SubscriptionBagBuilder
import com.valranor.android.shared.api.domain.subscription.data.model.TaxRegion
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The subscription bag the CS bag screen shows, as SubscriptionBagBuilder builds it on the back-end stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class SubscriptionBagTest {
    private val backend = SubscriptionBackend(ApplicationProvider.getApplicationContext())

    @After
    fun tearDown() = backend.reset()

    @Test
    fun aUsBagCarriesTheStateTaxAndTheAmountDue() = runBlocking {
        backend.signIn("sam@example.com", "coffee-lover-2")
        val markets = backend.markets("en-US")
        val builder = SubscriptionBagBuilder(backend.repository, markets, backend.translations(markets))

        val bag = (builder.buildSubscriptionBag("us-club-pret-plan", TaxRegion(id = "NY", title = "New York", zip = "10036")) as ApiSuccess).data
        assertEquals(8.875, bag.taxRate, 0.0)
        assertEquals(355, bag.taxPrice.centAmount)
        assertEquals(3999, bag.amountDue.centAmount)
        assertFalse(bag.isFirstMonthFree)

        assertTrue(builder.buildSubscriptionBag("no-such-plan", null) is ApiError)

        // A UK plan from the plan selector: prices include VAT, and the estimate carries it.
        backend.signIn("alex@example.com", "coffee-lover-1")
        val uk = backend.markets("en-GB")
        val ukBag = (SubscriptionBagBuilder(backend.repository, uk, backend.translations(uk)).buildSubscriptionBag("uk-club-pret-plan", null) as ApiSuccess).data
        assertEquals(20.0, ukBag.taxRate, 0.0)
    }
}
