/*
 * Tests the toShop mapping and two caches. One is DataStoreShopCache, whose saved list appears
 * only after an asynchronous write. The other is InMemoryShopCache. The DataStore test saves a
 * shop, stores a time, polls until the list lands, then clears the list and checks that the time
 * survives.
 */
package app.shop

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.shop.repository.DataStoreShopCache
import app.shop.repository.InMemoryShopCache
import com.google.gson.Gson
import com.valranor.android.features.shop.domain.model.Shop
import com.valranor.android.shared.api.domain.shop.data.model.ShopAddressDto
import com.valranor.android.shared.api.domain.shop.data.model.ShopDto
import com.valranor.android.shared.api.domain.shop.data.model.ShopLocation
import java.time.DayOfWeek
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import mapper.toShop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The shop list cache the shops screens read first, and the mapping of back-end shops into it. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class ShopCacheTest {
    /**
     * Every weekday gets the same pair of hours, so looking up any DayOfWeek gives the same text.
     */
    private val dto = ShopDto(
        id = "shop-1", name = "Strand", timezoneName = "Europe/London", isCurrentlyAvailableForOA = true,
        address = ShopAddressDto("421", "London", "WC2R 0QX", "Strand"),
        tradingHours = List(7) { listOf("06:30", "21:00") },
        orderAheadTradingHours = List(7) { listOf("07:00", "20:00") },
        location = ShopLocation(51.5, -0.12),
        features = mapOf("wifi" to "true", "seating" to "false")
    )

    @Test
    fun savedShopsAreReadBackAndClearingKeepsTheUpdateTime() = runBlocking {
        val cache = DataStoreShopCache(ApplicationProvider.getApplicationContext(), lazy { Gson() })
        val shop = dto.toShop()
        // The address is built from the first and fourth fields, then the second, then the third:
        // "421" and "Strand", then "London", then "WC2R 0QX".
        assertEquals("421 Strand, London, WC2R 0QX", shop.address)
        // A day's pair of hours is joined with " - ".
        assertEquals("06:30 - 21:00", shop.openingHours[DayOfWeek.MONDAY])
        // The collect-until time is the closing half of the order-ahead pair, not of the trading
        // hours.
        assertEquals("20:00", shop.collectUntil)

        cache.saveRewards(listOf(shop))
        cache.fetchRewardsByTime(1234L)
        // Polls every 20 ms. If the list is still empty after 5 seconds, withTimeout throws and
        // the test fails.
        val saved = withTimeout(5_000) {
            var shops = cache.fetchPendingRewards() as List<*>
            while (shops.isEmpty()) { delay(20); shops = cache.fetchPendingRewards() as List<*> }
            shops
        }
        assertEquals(listOf(shop), saved)

        cache.fetchRewardSummary()
        assertEquals(emptyList<Shop>(), cache.fetchPendingRewards())
        // The time given to fetchRewardsByTime is still there after the clear above.
        assertEquals(1234L, cache.claimReward())
    }

    @Test
    fun anUnsetBusyMessageStateIsFalseWhenStoredButUnknownInMemory() = runBlocking {
        val stored = DataStoreShopCache(ApplicationProvider.getApplicationContext(), lazy { Gson() })
        // With nothing saved, the disk cache answers false and the memory cache answers null.
        assertEquals(false, stored.fetchRewardsPage())
        assertNull(InMemoryShopCache().fetchRewardsPage())
    }
}
