package com.valranor.android

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.screens.ScreenDependencies
import app.screens.startupRequests
import com.launchdarkly.sdk.android.LDClient
import com.valranor.android.shared.common.domain.model.market.Market
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import featureflags.FeatureFlagStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import session.LocaleSource
import stubs.backend.BackendStub

/**
 * The startup requests App launches, on networkModule's own wiring (outside App, so run once),
 * with exactly one binding per type.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkModuleTest {

    /**
     * LDClient keeps one static client for the whole process, so closing it here keeps a client
     * started by one test from carrying into the next.
     */
    @After
    fun tearDown() {
        LDClient.close()
    }

    @Test
    fun startupRequestsStoreTheMarketOfTheStoredLocaleAndLoadItsFlags() = runBlocking {
        // The stub must be running before startupRequests, whose flag load is asserted below.
        BackendStub.start()
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Override off: loading fails if two definitions bind one type and qualifier.
        val koin = koinApplication { allowOverride(false); androidContext(app); modules(networkModule) }.koin
        val locales = koin.get<LocaleSource>()
        // The stored locale must be set before startupRequests, which is expected to derive
        // Market.USA from it.
        locales.primaryStore.setMarketLocale("en-US")

        koin.get<ScreenDependencies>().startupRequests()

        assertEquals(Market.USA, locales.primaryStore.getMarket())
        // The US flags come from the back-end stand-in.
        assertTrue(koin.get<FeatureFlagStore>().isFlagEnabled(FeatureFlag.MOBILE_ANDROID_US_LOYALTY, false))
        // This Koin comes from koinApplication, not startKoin, so it isn't global and only this
        // call closes it.
        koin.close()
    }
}
