package com.valranor.android

import androidx.test.core.app.ApplicationProvider
import android.app.Activity
import app.auth.SignInWithEmailUseCase
import app.screens.ScreenDependencies
import app.screens.startupRequests
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import com.launchdarkly.sdk.android.LDClient
import com.valranor.android.shared.api.domain.categories.data.network.retrofit.CategoriesApi
import connectivity.AppLifecycleObserver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import retrofit2.Retrofit
import settings.ApplicationSettings
import stubs.backend.BackendStub
import tracking.ActivityTracker

/** Job 1: Robolectric creates App from the manifest, and its onCreate starts Koin on networkModule. */
@RunWith(AndroidHostRunner::class)
class AppTest {

    @After
    fun tearDown() {
        // Koin refuses to start twice, so each test's App.onCreate needs the previous instance
        // stopped.
        stopKoin()
        LDClient.close()
    }

    @Test
    fun appStartsKoinAndWiresItsStartupSingletons() {
        // The cast holds only because the manifest names App as the application.
        val app = ApplicationProvider.getApplicationContext<App>()
        val koin = GlobalContext.get()
        // The settings App configures Braze with are the application's own context.
        assertSame(app, koin.get<ApplicationSettings>().applicationContext)
        // App's connectivity watch has its manager; singletons come back the same on every lookup.
        assertTrue(koin.get<AppLifecycleObserver>().connectivityManager != null)
        assertSame(koin.get<ScreenDependencies>(), koin.get<ScreenDependencies>())
        assertSame(koin.get<ActivityTracker>(), koin.get<ActivityTracker>())
    }

    @Test
    fun theApisComeFromTheRetrofitNamedPretOnTheStandIn() {
        ApplicationProvider.getApplicationContext<App>()
        val koin = GlobalContext.get()
        val retrofit = koin.get<Retrofit>(named("pret"))
        // baseUrl comes from the stub started once for the class, so App's Retrofit has to point
        // at it already.
        assertEquals(baseUrl, retrofit.baseUrl().toString())
        // Only the qualified Retrofit is bound; a plain lookup finds none.
        assertNull(koin.getOrNull<Retrofit>())
        assertSame(koin.get<CategoriesApi>(), koin.get<CategoriesApi>())
    }

    @Test
    fun signedInTheStartupRequestsGiveTheFlagContextTheMarket() {
        ApplicationProvider.getApplicationContext<App>()
        val koin = GlobalContext.get()
        // App's own start (signed out) leaves the flag context without a country.
        runBlocking { koin.get<ScreenDependencies>().startupRequests() }
        // the flag client is built by a refresh the startup requests don't wait for
        val deadline = System.currentTimeMillis() + 20_000
        // LDClient.get throws until the client exists, hence runCatching, for up to twenty
        // seconds.
        while (runCatching { LDClient.get() }.isFailure && System.currentTimeMillis() < deadline) Thread.sleep(20)
        // A missing attribute gives a null string value.
        assertNull(LDClient.get().context.getValue("country").stringValue())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Order matters: sign in, run the sign-in use case, then run the startup requests again;
        // only that second run sets the country.
        runBlocking { koin.get<auth.AuthRepository>().signIn(activity, "email", "alex@example.com") }
        runBlocking { koin.get<SignInWithEmailUseCase>().invoke() }
        runBlocking { koin.get<ScreenDependencies>().startupRequests() }
        assertEquals("UK", LDClient.get().context.getValue("country").stringValue())
    }

    companion object {
        private lateinit var baseUrl: String

        @BeforeClass
        @JvmStatic
        fun backEnd() {
            baseUrl = BackendStub.start()
        }
    }
}
