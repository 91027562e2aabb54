/*
 * Builds the account classes a screen's view model needs for a Robolectric test, wired to the URL
 * that BackendStub.start() returns. Retrofit over that URL gives the AccountApi for
 * SignInRepository, which shares the kit's auth and flag store. The market config feeds the
 * translation resolver, and the analytics recorder collects tracked events into one shared list. A
 * test usually builds a view model from these fields, calls signInAlex where it needs a session,
 * and polls the model's StateFlow with await.
 */
package account.ui

import account.calls.SignInRepository
import account.session.InMemorySession
import account.session.SessionStore
import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.account.AccountRepository
import app.localisation.TranslationResolver
import app.localization.LocalizedTextProvider
import app.market.MarketConfigRepository
import app.sync3.MemorySessionStore
import app.translations2.ModelHolder
import auth.authRepository
import com.valranor.android.shared.api.domain.account.data.network.retrofit.AccountApi
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import featureflags.FeatureFlagStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import session.LocaleSource
import stubs.backend.BackendStub

/** The account classes the screens' view models are built from, over the back-end stand-in. */
class AccountTestKit {
    val context: Application = ApplicationProvider.getApplicationContext()
    val auth = authRepository(context)
    val flags = object : FeatureFlagStore {
        override suspend fun setOverrideFlag(enabled: Boolean) {}
        // Every flag reads as the caller's default value, and setting an override does nothing.
        override fun isFlagEnabled(flag: FeatureFlag, defaultValue: Boolean) = defaultValue
        // Each call builds a new flow that holds false, so nothing observed here ever changes.
        override suspend fun observeFlag(flag: FeatureFlag) = MutableStateFlow(false)
        override suspend fun refreshFlags(): Any? = null
    }
    /**
     * BackendStub.start() supplies the base URL, so each kit talks to that server, and Gson
     * converts the bodies.
     */
    val retrofit: Retrofit = Retrofit.Builder().baseUrl(BackendStub.start())
        .addConverterFactory(GsonConverterFactory.create()).build()
    val signIn = SignInRepository(retrofit.create(AccountApi::class.java), auth, flags)
    val store = AccountRepository(SessionStore(context, lazyOf(Json)), InMemorySession()).apply {
        // the session store's file outlives a test in this JVM
        localSource.clear()
    }
    /**
     * The locale lazy builds a LocaleSource over two separate MemorySessionStore instances, and
     * the other two lazies yield null.
     */
    val markets = MarketConfigRepository(context, lazy { LocaleSource(MemorySessionStore(), MemorySessionStore()) }, lazy { null }, lazy { null })
    val strings = TranslationResolver(ModelHolder(), LocalizedTextProvider(context), markets)
    /**
     * The recorder below and a test's own lambdas both append to this list, so a test can check
     * one list for everything tracked.
     */
    val events = mutableListOf<Any>()
    /** Analytics: every tracked event lands in [events]. */
    val recorder = object : tracking.AnalyticsListener {
        override fun setUserProperty(key: String?, value: String?) {}
        override fun logException(exception: Exception?) {}
        override fun setUserId(userId: String) {}
        override fun log(message: String?) {}
        // A null event is dropped, so events never holds null.
        override fun trackEvent(event: analytics.event.AnalyticsEvent?) { if (event != null) events.add(event) }
    }
    /**
     * The same recorder fills all three places of the composite.
     */
    val listener = analytics.event.CompositeAnalyticsListener(recorder, recorder, recorder)

    /**
     * Blocks the test thread until auth.signIn returns, handing it a newly set-up Activity along
     * with the "email" connection and the address.
     */
    fun signInAlex() = runBlocking {
        auth.signIn(Robolectric.buildActivity(Activity::class.java).setup().get(), "email", "alex@example.com")
    }

    /** Runs the main looper until [done] holds for the flow's value (the back end answers on other threads). */
    fun <T> await(flow: StateFlow<T>, done: (T) -> Boolean): T {
        // Up to 200 rounds with 25 ms sleeps, which is about five seconds of waiting. If the value
        // holds on round 3, the method returns after two sleeps.
        repeat(200) {
            // The looper is idled before each check, so main-thread work the back end's answer
            // posted reaches the flow first.
            shadowOf(Looper.getMainLooper()).idle()
            if (done(flow.value)) return flow.value
            Thread.sleep(25)
        }
        // The failure message carries the last value seen, so a stuck state shows what it was.
        error("state stayed ${flow.value}")
    }
}
