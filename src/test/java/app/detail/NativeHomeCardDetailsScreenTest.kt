package app.detail

import analytics.AnalyticsProvider
import analytics.AnalyticsTracker
import analytics.event.CompositeAnalyticsListener
import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.localisation.TranslationResolver
import app.localization.LocalizedTextProvider
import app.market.MarketConfigRepository
import app.nativecontent.homeModule
import app.sync3.MemorySessionStore
import app.translations2.ModelHolder
import com.valranor.android.shared.common.domain.model.market.Market
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination.NativeHomeCardDetailsDestination
import com.valranor.android.start.Start
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import session.LocaleSource
import stubs.backend.BackendStub
import tracking.AnalyticsListener

/** Job 26: the native home card details screen shows the page the content service holds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NativeHomeCardDetailsScreenTest {

    private val quiet = object : AnalyticsListener {
        override fun setUserProperty(key: String?, value: String?) {}
        override fun logException(exception: Exception?) {}
        override fun setUserId(userId: String) {}
        override fun log(message: String?) {}
        override fun trackEvent(event: analytics.event.AnalyticsEvent?) {}
    }

    @After
    fun stop() {
        stopKoin()
        BackendStub.stop()
    }

    private fun screenTexts(pageId: String): List<String> {
        BackendStub.start()
        val context: Application = ApplicationProvider.getApplicationContext()
        val store = MemorySessionStore().apply { setMarket(Market.UNITED_KINGDOM) }
        val markets = MarketConfigRepository(context, lazy { LocaleSource(store, store) }, lazy { null }, lazy { null })
        startKoin {
            androidContext(context)
            modules(homeModule, module {
                single { markets }
                single { TranslationResolver(ModelHolder(), LocalizedTextProvider(context), markets) }
                single { AnalyticsTracker(CompositeAnalyticsListener(quiet, quiet, quiet)) }
                single { AnalyticsProvider() }
            })
        }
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
        assertTrue(texts.toString(), texts.containsAll(listOf("Coffee subscription", "How it works", "Five drinks a day")))
    }

    @Test
    fun aPageTheServiceLacksOffersARetry() {
        val texts = screenTexts("no-such-page")
        assertTrue(texts.toString(), texts.containsAll(listOf("Something went wrong", "Try again")) && "Coffee subscription" !in texts)
    }
}
