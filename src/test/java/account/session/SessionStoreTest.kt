/*
 * Checks that SessionStore persists credentials, the profile, the SNA record and market
 * preferences, so that a new instance on the same context reads them back, and that clear empties
 * them. Writes land asynchronously, so each test polls with awaitWrite before it asserts.
 */
package account.session

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.account.AccountRepository
import com.valranor.android.shared.account.domain.model.Profile
import com.valranor.android.shared.account.domain.model.SNAVerify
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
    /**
     * Fixed credentials, compared whole after the round trip, so every field must survive storage.
     */
    private val credentials = UserCredentials("at", "rt", "id", "openid", "Bearer", 3600, 1700000000)

    /** The setters write on their own IO scope; poll until the write has landed. */
    private suspend fun awaitWrite(landed: suspend () -> Boolean) {
        // Polls up to 100 times at 50 ms intervals, about five seconds in all. If the write never
        // lands, it returns quietly and the assertion that follows fails instead.
        repeat(100) { if (landed()) return; Thread.sleep(50) }
    }

    @Test
    fun aStoredSessionIsReadBackByANewStoreAndClearedOnLogout() = runBlocking {
        val first = SessionStore(context, lazyOf(Json))
        first.setUserCredentials(credentials)
        awaitWrite { first.getUserCredentials() != null }

        // A second instance on the same context stands for an app restart: it can only see what
        // was written to storage.
        val restarted = SessionStore(context, lazyOf(Json))
        assertEquals(credentials, restarted.getUserCredentials())

        restarted.clear()
        awaitWrite { restarted.isLoggedOut() }
        assertNull(restarted.getUserCredentials())
        assertTrue(restarted.isLoggedOut())
    }

    @Test
    fun logoutAlsoDropsTheStoredProfile() = runBlocking {
        val store = SessionStore(context, lazyOf(Json))
        store.setProfile(Profile("alex@example.com", "Doe", "Alex", "Alex Doe", true, "", "", "", "", 1, "en-GB"))
        awaitWrite { store.getProfile() != null }

        store.clear()
        assertNull(store.getProfile())
    }

    @Test
    fun aClearedSnaRecordReadsBackAsNone() = runBlocking {
        val store = SessionStore(context, lazyOf(Json))
        store.setSnaVerify(SNAVerify(arrayListOf()))
        awaitWrite { store.getSnaVerify() != null }

        store.setSnaVerify(null)
        // A read that throws while the cleared record is being written counts as landed, so the
        // poll stops and the final assertNull decides.
        awaitWrite { runCatching { store.getSnaVerify() == null }.getOrDefault(true) }
        assertNull(store.getSnaVerify())
    }

    @Test
    fun theRepositoryReadsTheMemoryCopyFirstAndFillsItFromTheDisk() = runBlocking {
        val disk = SessionStore(context, lazyOf(Json))
        disk.setMarketPreferences(MarketPreferences(hasEmailOptin = true, hasSMSOptin = false))
        awaitWrite { disk.getMarketPreferences() != null }
        val memory = InMemorySession()
        // The memory copy starts empty, so the first read has to come from disk.
        val repository = AccountRepository(memory, disk)

        assertEquals(MarketPreferences(true, false), repository.getMarketPreferences())
        // The read above copied the disk value into memory.
        assertEquals(MarketPreferences(true, false), memory.getMarketPreferences())
        // A blank e-mail counts as missing and is never cached.
        assertEquals("", repository.getToken())
        assertNull(memory.getUserEmail())
    }
}
