/*
 * Tests DualRewardsStore, which pairs the disk-backed RewardsRepository with an
 * InMemoryRewardsRepository. To show that a value really reached disk, each test builds a second
 * store over the same disk but with a new memory copy. The last two tests show reads falling back
 * from memory to disk, and show what the memory copy holds afterwards.
 */
package app.rewards4

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.rewards2.InMemoryRewardsRepository
import app.rewards2.RewardsRepository
import app.subscription3.SubscriptionPrefs
import com.google.gson.Gson
import com.valranor.android.shared.core.model.PastRewardsHolder
import com.valranor.android.shared.core.model.RewardUi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import java.time.LocalDateTime

/** The rewards store: disk-backed values, read through the in-memory copy that DualRewardsStore keeps. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class DualRewardsStoreTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * Every store a test builds shares this one disk repository, so a value written by one store
     * can be read by another store that has a new memory repository.
     */
    private val disk = RewardsRepository(SubscriptionPrefs(context, lazyOf(Gson())))

    @Test
    fun pastRewardsAreKeptOnDiskUntilCleared() = runBlocking {
        val store = DualRewardsStore(disk, InMemoryRewardsRepository())
        val reward = RewardUi(7, "Free coffee", LocalDateTime.of(2026, 1, 31, 0, 0), LocalDateTime.of(2026, 1, 1, 0, 0), null, "")

        store.savePastRewards(PastRewardsHolder(listOf(reward)))
        // A new store with an empty memory copy can only find the reward on disk.
        assertEquals(listOf(reward), (DualRewardsStore(disk, InMemoryRewardsRepository()).loadPastRewards() as PastRewardsHolder).pastrewards)

        store.clearRewards()
        assertNull(store.loadPastRewards())
    }

    @Test
    fun aMissingValidationTimeIsRememberedAsMissing() = runBlocking {
        val memory = InMemoryRewardsRepository()
        val store = DualRewardsStore(disk, memory)

        assertNull(store.getValidationTime())
        // The memory copy now holds -1, so a later disk value is not seen through this store.
        disk.setLastSyncTime(1_700_000_000L)
        assertNull(store.getValidationTime())
        // A store with a new memory copy reads the disk value, so only the first store's cached
        // marker hides it.
        assertEquals(1_700_000_000L, DualRewardsStore(disk, InMemoryRewardsRepository()).getValidationTime())
    }

    @Test
    fun anEmptyPushStateInMemoryIsReadFromDisk() {
        val memory = InMemoryRewardsRepository()
        DualRewardsStore(disk, memory).setAppPushState("ENABLED")
        // Blanking the memory copy makes the next read go to disk.
        memory.setAppPushState("")
        // The disk write is fire and forget: wait until it has landed.
        val deadline = System.currentTimeMillis() + 5_000
        while (disk.getPushState() != "ENABLED" && System.currentTimeMillis() < deadline) Thread.sleep(50)

        assertEquals("ENABLED", DualRewardsStore(disk, memory).getPushState())
        // The value read from disk is copied back into the shared memory repository.
        assertEquals("ENABLED", memory.getPushState())
    }
}
