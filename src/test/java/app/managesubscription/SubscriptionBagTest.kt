/*
 * Signs in the US customer through AppScreen and asks the SubscriptionBagBuilder from Koin for
 * bags. A known plan with a tax region should give ApiSuccess data; an unknown plan should give an
 * ApiError.
 */
package app.managesubscription

import account.ui.AppScreen
import account.ui.AppScreenTest
import app.error.ApiError
import app.error.ApiSuccess
import app.subscription.SubscriptionBagBuilder
import com.valranor.android.shared.api.domain.subscription.data.model.TaxRegion
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext

/** SubscriptionBagBuilder's own rules, in the running app: the US state tax and the amount due. */
class SubscriptionBagTest : AppScreenTest() {

    @Test
    fun aUsBagCarriesTheStateTaxAndTheAmountDue() = runBlocking {
        screen = AppScreen()
        screen.signIn("sam@example.com", "coffee-lover-2")
        val builder = GlobalContext.get().get<SubscriptionBagBuilder>()

        val bag = (builder.buildSubscriptionBag("us-club-pret-plan", TaxRegion(id = "NY", title = "New York", zip = "10036")) as ApiSuccess).data
        assertEquals(8.875, bag.taxRate, 0.0)
        // 355 cents equals 8.875 percent of the 3999-cent amount due (354.9), rounded to the
        // nearest cent.
        assertEquals(355, bag.taxPrice.centAmount)
        assertEquals(3999, bag.amountDue.centAmount)
        assertFalse(bag.isFirstMonthFree)

        // An unknown plan id with no tax region returns ApiError instead of throwing.
        assertTrue(builder.buildSubscriptionBag("no-such-plan", null) is ApiError)
    }
}
