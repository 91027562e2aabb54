/*
 * Tests LoyaltyStarsLoader over two in-memory LoyaltyMemoryStore instances, a primary and a
 * fallback, and reads each store's fields directly to see what the loader wrote.
 */
package app.loyalty.stars

import app.entitlements.sync.LoyaltyMemoryStore
import com.valranor.android.features.home.domain.model.LoyaltyStars
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The loader answers from the primary store, copies what only the fallback holds, else defaults. */
class LoyaltyStarsLoaderTest {
    private val primary = LoyaltyMemoryStore()
    private val fallback = LoyaltyMemoryStore()
    private val loader = LoyaltyStarsLoader(primary, fallback)

    @Test
    fun aValueOnlyTheFallbackHoldsIsCopiedIntoThePrimary() = runBlocking {
        // Stars and soft-ask state go only into the fallback, so the primary starts empty.
        val stars = LoyaltyStars(3, 10)
        fallback.setStars(stars)
        fallback.setSoftAskState(true)

        assertEquals(stars, loader.loadStars())
        assertTrue(loader.loadEnabled())
        // After loading, the primary holds copies of the fallback's values.
        assertEquals(stars, primary.stars)
        assertEquals(true, primary.softAskState)
    }

    @Test
    fun withNothingStoredTheDefaultsAreAnsweredAndNothingIsWritten() = runBlocking {
        assertEquals(LoyaltyStars(0, 0), loader.loadStars())
        assertFalse(loader.loadEnabled())
        // Visibility alone defaults to shown.
        assertTrue(loader.loadVisible())
        // The primary's stars stay null, so the LoyaltyStars(0, 0) above came from the loader
        // itself and not from a store.
        assertEquals(null, primary.stars)
    }
}
