package account.ui

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.backend.BackendStub
import stubs.backend.backendNewestBag

/** Jobs 21 and 22: a paid order is listed in the order history and comes back among the shop's last orders; ordered again, it is priced at the bag's shop and its lines go into the bag. */
class OrderAgainTest : AppScreenTest() {
    @Test
    fun aPaidOrderIsOrderedAgainFromTheLastOrdersIntoTheBag() {
        // sam pays for a flat white at Broadway, billing saying paid
        orderAt("Broadway", "Hot Drinks")
        screen.tap("Flat White")
        screen.tap("Add to bag")
        assertTrue(screen.gone("Add to bag"))
        // Back from the product page to the shop's categories.
        screen.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        screen.tap("Bag (1)")
        // Set before Pay, so billing reports the order as paid.
        BackendStub.setPaymentsPaid(true)
        screen.tap("Pay")
        // 495 in minor units, the flat white's 4.95.
        payByCardInTheDropIn(495)
        assertTrue(screen.shows("Order confirmation"))
        // the account tab's order history lists it (job 21)
        screen.tap("Account")
        screen.tap("Order history")
        assertTrue(screen.shows("Flat White"))
        screen.tap("Home")

        // the next order at the shop lists it among the last orders
        orderAt("Broadway", null, signIn = false)
        assertTrue(screen.shows("Last orders"))
        assertTrue(screen.shows("Flat White (1)"))
        screen.tap("Order again")
        assertTrue(screen.gone("Last orders"))
        // the order's line priced at today's bag's shop; its add button shows the total
        assertTrue(screen.shows("Order again"))
        // The add button is found by its label, which is the line's total.
        screen.tap("\$4.95")
        // back on the shop's categories, whose bag button counts it
        assertTrue(screen.shows("Bag (1)"))
        // The back end's newest bag holds the one line.
        assertEquals(1, backendNewestBag().second)
    }
}
