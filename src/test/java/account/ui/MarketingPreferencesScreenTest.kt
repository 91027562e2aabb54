package account.ui

import account.accountModule
import account.deletion.MarketingPrefsRoute
import analytics.event.CompositeAnalyticsListener
import analytics.event.EventCallback
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.error.ApiSuccess
import app.localisation.TranslationResolver
import app.session2.ElapsedRealtimeClock
import app.session2.SessionClock
import app.session2.SyncedTime
import app.theme.AppTheme
import app.translations.StringResource
import com.valranor.android.shared.api.domain.account.data.network.retrofit.AccountApi
import featureflags.FeatureFlagStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendStub

/** Job 18 on screen: the marketing preferences route, its view model from accountModule, over the back-end stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class MarketingPreferencesScreenTest {
    private val kit = AccountTestKit()
    private val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                // The host activity of the compose rule is not in the app's manifest.
                val app = ApplicationProvider.getApplicationContext<android.app.Application>()
                shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
                startKoin {
                    androidContext(app)
                    modules(accountModule, module {
                        single { kit.retrofit.create(AccountApi::class.java) }
                        single<FeatureFlagStore> { kit.flags }
                        single<CompositeAnalyticsListener> { kit.listener }
                        single { SessionClock(SyncedTime(), lazyOf(ElapsedRealtimeClock.SYSTEM), lazyOf(Unit)) }
                        single<TranslationResolver> { kit.strings }
                        single<EventCallback>(named("marketing_prefs")) { EventCallback { kit.events.add(it) } }
                    })
                }
                base.evaluate()
            }
        }
    }).around(compose)

    @After
    fun reset() {
        stopKoin()
        BackendStub.reset()
    }

    @Test
    fun switchingTheTextsOffAndSavingReachesTheBackEnd() {
        runBlocking { org.koin.core.context.GlobalContext.get().get<auth.AuthRepository>().signIn(compose.activity, "email", "alex@example.com") }
        compose.setContent { AppTheme { MarketingPrefsRoute() } }
        val sms = kit.strings.getLocalisedText(StringResource.mobile_marketing_pref_screen_check2)
        compose.waitUntil(5_000) { compose.onAllNodes(androidx.compose.ui.test.hasTestTag("switch_parent_$sms")).fetchSemanticsNodes().isNotEmpty() }
        val smsWas = (runBlocking { kit.signIn.marketPreferences() } as ApiSuccess).data.hasSMSOptin

        compose.onNodeWithTag("switch_parent_$sms").performClick()
        if (smsWas) compose.onNodeWithTag("switch_parent_$sms").assertIsOff() else compose.onNodeWithTag("switch_parent_$sms").assertIsOn()
        compose.onNodeWithText(kit.strings.getLocalisedText(StringResource.mobile_marketing_pref_screen_button)).performClick()
        compose.waitUntil(5_000) { compose.onAllNodes(androidx.compose.ui.test.hasTestTag("marketing_prefs_success_bar")).fetchSemanticsNodes().isNotEmpty() }

        assertEquals(!smsWas, (runBlocking { kit.signIn.marketPreferences() } as ApiSuccess).data.hasSMSOptin)
        assertTrue(kit.events.any { it is account.MarketingPreferencesUpdated })
    }
}
