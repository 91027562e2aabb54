package com.valranor.android

import androidx.test.core.app.ApplicationProvider
import app.screens.ScreenDependencies
import connectivity.AppLifecycleObserver
import org.junit.After
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin

import settings.ApplicationSettings
import stubs.backend.BackendStub
import tracking.ActivityTracker

/** Job 1: Robolectric creates App from the manifest, and its onCreate starts Koin on networkModule. */
@RunWith(AndroidHostRunner::class)
class AppTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun appStartsKoinAndWiresItsStartupSingletons() {
        val app = ApplicationProvider.getApplicationContext<App>()
        val koin = GlobalContext.get()
        // The settings App configures Braze with are the application's own context.
        assertSame(app, koin.get<ApplicationSettings>().applicationContext)
        // Singletons: App's connectivity watch has its manager set, and the same dependencies
        // come back on every lookup.
        assertTrue(koin.get<AppLifecycleObserver>().connectivityManager != null)
        assertSame(koin.get<ScreenDependencies>(), koin.get<ScreenDependencies>())
        assertSame(koin.get<ActivityTracker>(), koin.get<ActivityTracker>())
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun backEnd() {
            BackendStub.start()
        }
    }
}
