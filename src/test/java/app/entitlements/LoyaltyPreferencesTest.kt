package app.entitlements

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.entitlements.sync.LoyaltyPreferences
import com.valranor.android.features.home.domain.model.LoyaltyStars
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The loyalty stars and the perks prompts' states kept on disk (LoyaltyPreferences). */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class LoyaltyPreferencesTest {
    /**
     * Robolectric gives each test a fresh application, so every test starts with nothing stored.
     */
    private val prefs = LoyaltyPreferences(ApplicationProvider.getApplicationContext())

    @Test
    fun starsAreKeptAndUnsetStatesReadTheirDefaults() = runBlocking {
        // Nothing stored: no stars of 10, the soft ask still allowed, no popup shown
        assertEquals(LoyaltyStars(0, 10), prefs.getStars())
        assertEquals(true, prefs.getSoftAskState())
        assertEquals(false, prefs.getPopupFmoState())

        // The write returns before it lands; the total stars read the same stored total
        prefs.setStars(LoyaltyStars(3, 10))
        // Polls every 20 ms, for up to five seconds, until the write lands, then fails by timeout.
        withTimeout(5_000) { while (prefs.getStars() != LoyaltyStars(3, 10)) delay(20) }
        assertEquals(3, prefs.getTotalStars())
    }
}
