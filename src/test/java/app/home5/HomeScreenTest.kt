package app.home5

import android.app.Activity
import android.os.Looper
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import account.profile.MarketSelector
import account.profile.ProfileEmployeeSync
import account.profile.ProfileLoader
import app.auth.SignInWithEmailUseCase
import app.common.DeviceInfo
import app.translations2.ModelHolder
import auth.AuthRepository
import com.valranor.android.AndroidHostRunner
import com.valranor.android.MainActivity
import com.valranor.android.start.Start
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStub
import java.time.Duration

/** Job 25 (and 28's loading): a signed-in start goes from the splash to home, which shows the home cards. */
@RunWith(AndroidHostRunner::class)
class HomeScreenTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun backEnd() {
            BackendStub.start()
        }
    }

    @After
    fun tearDown() {
        BackendStub.reset()
        stopKoin()
    }

    private lateinit var scenario: ActivityScenario<MainActivity>

    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    /** Signs in as the sign-in screen does: the hosted page, then the back end. */
    private fun signIn() = runBlocking {
        koin<AuthRepository>().signIn(Robolectric.buildActivity(Activity::class.java).setup().get(), "email", "alex@example.com")
        // the account part's module lacks the device info of the employee sync yet
        val profileLoader = ProfileLoader(koin(), koin(), ProfileEmployeeSync(koin(), koin(), DeviceInfo(null, null, null)))
        SignInWithEmailUseCase(koin(), koin(), koin(), koin(), koin(), profileLoader, koin()).invoke()
        // the customer's market, as the sign-in use case (app/auth/SignInUseCase2) stores it
        koin<MarketSelector>().select()
    }

    private fun launch() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        scenario = ActivityScenario.launch(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
    }

    /** Waits up to ten seconds for [text] on screen; the texts on screen then. */
    private fun textsWith(text: String): List<String> {
        var texts = emptyList<String>()
        repeat(100) {
            scenario.onActivity { texts = Start.texts(it.window.decorView) }
            if (text in texts) return texts
            Thread.sleep(100)
            repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        }
        return texts
    }

    @Test
    fun aSignedInStartShowsTheMarketsHomeCardsWithTheTranslationsLoaded() {
        signIn()
        launch()
        // the content service's native cards for the market (the flag is on in the seed data)
        val texts = textsWith("Your coffee subscription")
        assertTrue(texts.toString(), texts.containsAll(listOf("Your coffee subscription", "Order ahead")))
        assertNotNull(koin<ModelHolder>().translationCollection)
    }
}
