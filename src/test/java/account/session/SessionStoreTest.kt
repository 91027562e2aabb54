package account.session

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.account.AccountRepository
import com.valranor.android.shared.api.domain.account.data.model.MarketPreferences
import com.valranor.android.shared.api.domain.account.data.model.UserCredentials
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The stored session: what a restart reads back, and what logout clears. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class SessionStoreTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val credentials = UserCredentials("at", "rt", "id", "openid", "Bearer", 3600, 1700000000)

    private fun awaitWrites() = Thread.sleep(300)

    @Test
    fun aStoredSessionIsReadBackByANewStoreAndClearedOnLogout() = runBlocking {
        SessionStore(context, lazyOf(Json)).setUserCredentials(credentials)
        awaitWrites()

        val restarted = SessionStore(context, lazyOf(Json))
        assertEquals(credentials, restarted.getUserCredentials())

        restarted.clear()
        awaitWrites()
        assertNull(restarted.getUserCredentials())
        assertTrue(restarted.isLoggedOut())
    }

    @Test
    fun theRepositoryReadsTheMemoryCopyFirstAndFillsItFromTheDisk() = runBlocking {
        val disk = SessionStore(context, lazyOf(Json))
        disk.clear() // the store outlives one test in this JVM
        awaitWrites()
        disk.setMarketPreferences(MarketPreferences(hasEmailOptin = true, hasSMSOptin = false))
        awaitWrites()
        val memory = InMemorySession()
        val repository = AccountRepository(memory, disk)

        assertEquals(MarketPreferences(true, false), repository.getMarketPreferences())
        assertEquals(MarketPreferences(true, false), memory.getMarketPreferences())
        // A blank e-mail counts as missing and is never cached.
        assertEquals("", repository.getToken())
        assertNull(memory.getUserEmail())
    }
}
