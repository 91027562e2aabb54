/*
 * Runs one-time process startup in onCreate. It starts a Koin container, then pulls the tracker,
 * screen dependencies, settings and lifecycle observer from it to set up lifecycle callbacks,
 * background startup fetches, the Adjust and Braze SDKs, push-token handling and a network
 * callback. Koin must start first because every later lookup goes through it.
 */
package com.valranor.android

import analytics.AnalyticsTracker
import connectivity.AppLifecycleObserver
import app.util.SwitchAdapter
import app.config.remote.DispatchingCallback
import settings.ApplicationSettings
import app.screens.AdjustLifecycleCallbacks
import app.screens.ScreenDependencies
import app.screens.startupRequests
import tracking.ActivityTracker
import tracking.ActivityTrackerCallbacks
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.braze.Braze
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.configuration.BrazeConfig
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest

open class App : Application() {

    /**
     * Final, so subclasses of this open class cannot replace the startup sequence.
     */
    final override fun onCreate() {
        super.onCreate()

        // Only networkModule is loaded, so each type fetched with koin.get below must be defined
        // there, or that call fails.
        val koin = startKoin {
            androidContext(this@App)
            modules(networkModule)
        }.koin

        val activityTracker = koin.get<ActivityTracker>()
        registerActivityLifecycleCallbacks(ActivityTrackerCallbacks(activityTracker, 0))

        val screenDependencies = koin.get<ScreenDependencies>()

        val accountRepository = screenDependencies.accountRepository
        // These three IO coroutines are not awaited, so onCreate carries on at once while the
        // profile, locale and startup requests run concurrently in no set order.
        CoroutineScope(Dispatchers.IO).launch {
            accountRepository.getProfile()
        }

        val localeProvider = screenDependencies.localeSource
        CoroutineScope(Dispatchers.IO).launch {
            localeProvider.fetchLocale()
        }

        CoroutineScope(Dispatchers.IO).launch {
            screenDependencies.startupRequests()
        }

        val adjustAppToken = "YOUR_ADJUST_APP_TOKEN"
        val environment = AdjustConfig.ENVIRONMENT_PRODUCTION
        val config = AdjustConfig(this, adjustAppToken, environment)
        // The deferred deep link listener is set on the config before initSdk, so it is already
        // attached when the SDK starts.
        config.setOnDeferredDeeplinkResponseListener(SwitchAdapter(7))
        Adjust.initSdk(config)

        val appSettings = koin.get<ApplicationSettings>()

        // The result is discarded. The cast throws ClassCastException unless the settings object
        // is an AnalyticsTracker, and otherwise lets later code treat appSettings as one.
        appSettings as AnalyticsTracker

        // Init Braze
        BrazeConfig.Builder().apply {
            // The endpoint falls back to the built-in host when the system property is unset.
            setApiKey("YOUR_BRAZE_API_KEY")
            // The endpoint is read through a setting (the back-end stand-in points it at itself).
            setCustomEndpoint(System.getProperty("valranor.braze.endpoint", "sdk.fra-01.braze.eu"))
            setDefaultNotificationChannelName("Braze Push")
            setDefaultNotificationChannelDescription("Braze related push")
            setPushDeepLinkBackStackActivityEnabled(false)
            setInAppMessageTestPushEagerDisplayEnabled(true)
            setHandlePushDeepLinksAutomatically(true)
        }.build().let {
            Braze.configure(appSettings.applicationContext, it)
        }

        // register activity callback for braze
        registerActivityLifecycleCallbacks(BrazeActivityLifecycleCallbackListener())

        // register push token listener
        FirebaseMessaging.getInstance().token.addOnCompleteListener(DispatchingCallback(2, this, appSettings))

        //Adjust Lifecycle listener
        registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())

        val lifecycleObserver = koin.get<AppLifecycleObserver>()
        val context: Context = applicationContext
        // Assigned before registration, because the call below reads the manager back from the
        // observer.
        lifecycleObserver.connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // watch internet-capable mobile and Wi-Fi networks
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .build()
        // A request with several transport types matches a network that has any one of them.
        lifecycleObserver.connectivityManager.registerNetworkCallback(request, lifecycleObserver.networkCallback)
    }

}
