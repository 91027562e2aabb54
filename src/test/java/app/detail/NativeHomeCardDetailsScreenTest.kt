package app.detail

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.valranor.android.shared.common.domain.model.market.Market
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination.NativeHomeCardDetailsDestination
import com.valranor.android.networkModule
import com.valranor.android.start.Start
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import com.valranor.android.AndroidHostRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import session.LocaleSource
import stubs.backend.BackendStub

/** Job 26: the native home card details screen, on networkModule, shows the page the content service holds. */
@RunWith(AndroidHostRunner::class)
@Config(application = Application::class)
class NativeHomeCardDetailsScreenTest {

    @After
    fun stop() {
        stopKoin()
        BackendStub.stop()
    }

    // A page the service lacks shows the error texts only once an analytics listener is wired:
    // the view model tracks the failure, and CompositeAnalyticsListener needs its three listeners.
    private fun screenTexts(pageId: String): List<String> {
        BackendStub.start()
        val context: Application = ApplicationProvider.getApplicationContext()
        // the program's own wiring, with the customer's market set as the start requests set it
        val koin = startKoin { androidContext(context); modules(networkModule) }.koin
        koin.get<LocaleSource>().primaryStore.setMarket(Market.UNITED_KINGDOM)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            val navController = rememberNavController()
            NavHost(navController, startDestination = NativeHomeCardDetailsDestination(pageId, null)) {
                composable<NativeHomeCardDetailsDestination> {
                    NativeHomeCardDetailsScreen(navHostController = navController, modifier = Modifier)
                }
            }
        }
        repeat(3) { shadowOf(Looper.getMainLooper()).idle() }
        return Start.texts(activity.window.decorView)
    }

    @Test
    fun showsThePageTitleAndItsSections() {
        val texts = screenTexts("coffee-subscription")
        assertTrue(texts.toString(), texts.containsAll(listOf("Coffee subscription", "How it works", "Five drinks a day", "Pick a plan", "Coffee Subscription", "Choose this plan")))
    }

    @Test
    fun aPageTheServiceLacksShowsTheErrorTextsInTheMarketsWords() {
        // the texts come through the page's own lookup (SectionActionHandler case 0)
        val texts = screenTexts("no-such-page")
        assertTrue(texts.toString(), texts.containsAll(listOf("Something went wrong", "We could not load this page.", "Try again")))
    }
}
