/*
 * Hosts the Compose app and connects platform events to MainViewModel. onCreate registers the
 * lifecycle observer and sets edge-to-edge content. It also starts a remote config fetch whose
 * completion runs checkForceUpdate, starts Datadog setup on the IO dispatcher and applies the
 * stored market's locale. Links arrive through onNewIntent or the MainApp callback: app scheme
 * links go to handleIntent, and the others go to handleDynamicLink, which rewrites a resolved link
 * into the app scheme and passes it back to handleIntent. Each onResume repeats the force update
 * check and the device checks, and ends the process when an emulator is matched.
 */
package com.valranor.android

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Debug
import android.util.Log
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.valranor.android.shared.common.domain.model.market.Market
import features.Features
import handler.UiCallbackHandler
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.util.Locale
import kotlin.system.exitProcess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.main.AppVersion
import app.main.DatadogInitializer
import app.main.DeepLinkHandler
import com.valranor.android.shared.api.domain.home.data.model.CardObj
import kotlin.jvm.internal.Ref
import app.telemetry.LoggingManager
import featureflags.FeatureFlagStore
import app.main.ForceUpdateScreen
import app.main.MainViewModel
import observer.ActivityObserver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import repository.AppRepository
import com.ketch.android.Ketch
import com.ketch.android.KetchSdk
import com.ketch.android.data.Consent

class MainActivity : AppCompatActivity() {

    val mainViewModel: MainViewModel by viewModel()
    /**
     * The repository is handed straight to MainApp and is not used anywhere else in this activity.
     */
    private val appRepository: AppRepository by inject()
    private val lifecycleObserver: ActivityObserver by inject()
    /**
     * Exposed as Lazy, so the store is taken from Koin only when a caller first reads the value.
     */
    val featureFlagStore: Lazy<FeatureFlagStore> = inject()
    val loggingManager: Lazy<LoggingManager> = inject()
    /**
     * Built on first access; the helper it gets finishes this activity.
     */
    private val uiCallbackHandler by lazy { UiCallbackHandler(uiHelper) }
    /**
     * Null until onCreate assigns it; while null, checkForceUpdate treats the minimum version as
     * 0.0.0.
     */
    private var remoteConfig: FirebaseRemoteConfig? = null
    /**
     * Holds the current market-code collector, so each locale update cancels the previous
     * collector before it starts a new one.
     */
    private var localeJob: Job? = null
    private val uiHelper: () -> Unit = { finish() }
    /**
     * Scrim colours used for both the status bar and the navigation bar: white at alpha 230 of
     * 255, and dark grey at alpha 128.
     */
    private val scrim = Color.argb(230, 255, 255, 255)
    private val lightScrim = Color.argb(128, 27, 27, 27)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Content draws behind the system bars, so insets are left to the composable content.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // The observer is registered before the content is set, so it is in place for the rest of
        // the activity's lifecycle.
        lifecycleObserver.register(this)

        enableEdgeToEdge()

        // Inside the composition, both bars get light styles built from the two scrim colours
        // above.
        setContent {
            enableEdgeToEdge(
                SystemBarStyle.light(scrim, lightScrim),
                SystemBarStyle.light(scrim, lightScrim)
            )
            // onLocaleChange passes true, so nothing is reapplied when the locale already matches.
            // onDynamicLink reads the activity's current intent, which onNewIntent replaces.
            MainApp(
                appRepository,
                onLocaleChange = { updateConfigForLocaleChange(true) },
                onCheckForceUpdate = { checkForceUpdate() },
                onDynamicLink = { if (intent.data.isAppSchemeUri()) handleIntent(intent) else handleDynamicLink(intent) },
                onFinish = { finish() },
                onRecreate = { recreate() },
                deepLinkNavToHomeDetailPage = { deepLinkNavToHomeDetailPage(it) }
            )
        }

        remoteConfig = Firebase.remoteConfig
        val configSettings = remoteConfigSettings { }
        remoteConfig?.setConfigSettingsAsync(configSettings)
        // The fetch is asynchronous, and checkForceUpdate runs when it completes, whether it
        // succeeded or failed. The listener is tied to this activity's lifecycle.
        remoteConfig?.fetchAndActivate()?.addOnCompleteListener(this) { checkForceUpdate() }

        mainViewModel.observe(this)

        // Datadog setup runs off the main thread, on the IO dispatcher.
        lifecycleScope.launch(Dispatchers.IO) { DatadogInitializer(this@MainActivity).run() }

        // Passing false applies the stored market locale even when it already equals the current
        // one.
        updateConfigForLocaleChange(false)

        mainViewModel.updateLastOpenedDate()
    }

    /**
     * Applies the locale of the stored market to the default locale and the app resources.
     *
     * @param skipIfUnchanged when true, nothing is applied if the market's locale already matches
     * the current configuration's first locale.
     */
    private fun updateConfigForLocaleChange(skipIfUnchanged: Boolean = false) {
        // Captured once; every emission compares its locale against this configuration and updates
        // it.
        val config = resources.configuration
        localeJob?.cancel()
        // The collector keeps running for each market code the data store emits, until it is
        // cancelled or the lifecycle scope ends.
        localeJob = lifecycleScope.launch {
            mainViewModel.userSettings.dataStore.getMarketCode().collect { marketCode: String? ->
                val langTag: Locale = if (marketCode != null) {
                    // Example: a code that maps to FRANCE gives Locale.FRANCE. A code that
                    // Market.fromCode returns null for keeps the current first locale. Any other
                    // recognised market falls back to Locale.UK.
                    when (Market.fromCode(marketCode)) {
                        Market.UNITED_KINGDOM -> Locale.UK
                        Market.USA -> Locale.US
                        Market.FRANCE -> Locale.FRANCE
                        null -> config.locales[0]
                        else -> {
                            Locale.UK
                        }
                    }
                } else {
                    config.locales[0]
                }
                // Example: with skipIfUnchanged true, a UK market on a configuration already set
                // to en_GB returns early and changes nothing.
                if (skipIfUnchanged && langTag == config.locales[0]) {
                    return@collect
                }
                // Sets the JVM default locale first, then pushes the locale into the app resources
                // so that later string lookups use it.
                Locale.setDefault(langTag)
                config.setLocale(langTag)
                createConfigurationContext(config)
                resources.updateConfiguration(config, resources.displayMetrics)
            }
        }
    }

    /**
     * Handles app scheme links directly; anything else is resolved as a Firebase dynamic link.
     *
     * @param intent the new intent, which also replaces the activity's current intent
     */
    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the activity's intent means later reads of intent, such as the MainApp link
        // callback and deepLinkNavToHomeDetailPage, see this link.
        setIntent(intent)
        if (intent.data?.isAppSchemeUri() == true) {
            handleIntent(intent)
        } else {
            handleDynamicLink(intent)
        }
    }

    /**
     * Treats the first path segment of a Uri as the scheme and the second as the authority, then
     * copies the remaining path segments into the new Uri.
     */
    private fun Uri.toAppSchemeUri(): Uri {
        val fixedUriBuilder = Uri.Builder()
        fixedUriBuilder.scheme(pathSegments[0])
        fixedUriBuilder.authority(pathSegments[1])
        for (i in 2 until pathSegments.size) {
            fixedUriBuilder.appendPath(pathSegments[i])
        }
        return fixedUriBuilder.build()
    }

    /**
     * Checks whether the scheme of the Uri is the app's own deep link scheme.
     */
    private fun Uri?.isAppSchemeUri(): Boolean = this?.let { "pretapp" == it.scheme?.lowercase() }
        ?: false

    /**
     * Passes an ACTION_VIEW deep link with the app scheme on to the view model, once the stored
     * market is known.
     *
     * @param intent the incoming intent to process
     */
    private fun handleIntent(intent: Intent) {
        val action = intent.action
        var data: Uri? = intent.data
        // Only ACTION_VIEW intents whose Uri has the pretapp scheme, in any letter case, are
        // handled.
        if (Intent.ACTION_VIEW == action && data?.isAppSchemeUri() == true) {
            lifecycleScope.launch {
                // Each emitted market code is checked again; an UNKNOWN market, or an intent with
                // no data, skips the link for that emission. A null code gives a null market and
                // passes this check.
                mainViewModel.userSettings.dataStore.getMarketCode().collect { marketCode: String? ->
                    val market = marketCode?.let { Market.fromCode(it) }
                    if (market == Market.UNKNOWN || intent.data == null) {
                        return@collect
                    }
                    val segments = data?.pathSegments
                    val host = data?.host?.lowercase()
                    if (host == null || host == "home") {
                        // Home links need a path, and content paths are not handled here
                        if (segments.isNullOrEmpty() || segments[0].lowercase() == "content") {
                            return@collect
                        }
                    }
                    // The activity's intent data is cleared before the hand-off, so
                    // deepLinkNavToHomeDetailPage no longer sees this link.
                    this@MainActivity.intent.data = null
                    mainViewModel.handleDeepLink(data, market)
                    data = null
                }
            }
        }
    }

    /**
     * Home's cards have loaded: a pending home content link (pretapp://home/content/<page id>)
     * opens the page of the card it names (the other links are handled by [handleIntent]).
     */
    fun deepLinkNavToHomeDetailPage(homeCards: List<CardObj>?) {
        // Wraps the current intent data in a mutable reference that DeepLinkHandler receives; null
        // cards become an empty list.
        val uriRef = Ref.ObjectRef<Uri?>().apply { element = intent.data }
        lifecycleScope.launch { DeepLinkHandler(this@MainActivity, uriRef, homeCards.orEmpty()).run() }
    }

    /**
     * Resolves a Firebase dynamic link, or an https link whose first path segment is the app
     * scheme, into an app scheme deep link.
     *
     * @param intent the intent carrying the link
     */
    private fun handleDynamicLink(intent: Intent) {
        // Captured before the asynchronous lookup, so the https fallback checks the link this call
        // received.
        val originalUri: Uri? = intent.data
        val dynamicLinkTask = FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
        dynamicLinkTask.addOnSuccessListener(this) { pendingDynamicLinkData ->
            if (pendingDynamicLinkData != null) {
                val dynamicDeepLinkUri = pendingDynamicLinkData.link
                // A resolved link needs more than one path segment, because toAppSchemeUri reads
                // the first two segments as the scheme and the authority.
                if (dynamicDeepLinkUri != null && dynamicDeepLinkUri.pathSegments.size > 1) {
                    handleIntent(Intent(Intent.ACTION_VIEW, dynamicDeepLinkUri.toAppSchemeUri()))
                }
            } else if (originalUri?.scheme == "https"
                && originalUri.host == "shop.example"
                && originalUri.pathSegments.size > 1
                && originalUri.pathSegments[0] == "pretapp"
            ) {
                handleIntent(Intent(Intent.ACTION_VIEW, originalUri.toAppSchemeUri()))
            }
        }
        // Failures are only logged; no deep link is handled.
        dynamicLinkTask.addOnFailureListener(this) { exception ->
            Log.w(localClassName, "getDynamicLink:onFailure", exception)
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so values activated by the earlier remote config fetch take effect
        // when the user returns.
        checkForceUpdate()

        // A rooted device or an attached debugger is only reported, while an emulator ends the
        // app.
        if (checkRoot()) {
            mainViewModel.trackSecurityEvent("rooted device", "main_activity")
        }
        // The app does not run on emulators
        if (checkEmulator()) {
            finish()
            // exitProcess(0) ends the whole process, not just this activity, as soon as any
            // emulator marker matches.
            exitProcess(0)
        }
        if (Debug.isDebuggerConnected()) {
            mainViewModel.trackSecurityEvent("app_being_debugged", "main_activity")
        }
        mainViewModel.checkSecurity()
        mainViewModel.runAdBlockDetection()
        mainViewModel.runTamperChecks()

        // Uses the default false, so the stored market locale is reapplied on every resume.
        updateConfigForLocaleChange()
    }

    /**
     * Returns true at the first hit among three checks, in order: test-keys in the build tags, an
     * existing su file at a known path, or any output line from which su. An exception while
     * running which counts as not rooted, and the process is destroyed either way.
     */
    fun checkRoot(): Boolean {
        val buildTags = Build.TAGS
        if (buildTags != null && buildTags.contains("test-keys")) {
            return true
        }
        val paths = arrayOf(
            "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su",
            "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su",
            "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"
        )
        for (path in paths) if (File(path).exists()) return true
        var process: Process? = null
        return try {
            process = Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su"))
            val inStr = BufferedReader(InputStreamReader(process.inputStream))
            inStr.readLine() != null
        } catch (t: Throwable) {
            false
        } finally {
            process?.destroy()
        }
    }

    fun checkEmulator(): Boolean {
        val brand = Build.BRAND
        val device = Build.DEVICE
        // && binds tighter than ||, so the result is true when both brand and device start with
        // generic, or when the fingerprint and hardware check matches.
        return brand.startsWith("generic") && device.startsWith("generic") ||
                checkFingerprintAndHardware()
    }

    private fun checkFingerprintAndHardware(): Boolean {
        val fp = Build.FINGERPRINT
        val hw = Build.HARDWARE
        val model = Build.MODEL
        val manufacturer = Build.MANUFACTURER
        val product = Build.PRODUCT
        // Uses case-sensitive startsWith and contains on each Build field; a single match with any
        // listed emulator marker returns true.
        return (fp.startsWith("generic") || fp.startsWith("unknown")
                || hw.contains("goldfish") || hw.contains("ranchu")
                || model.contains("google_sdk") || model.contains("Emulator")
                || model.contains("Android SDK built for x86")
                || manufacturer.contains("Genymotion")
                || product.contains("sdk_google") || product.contains("google_sdk")
                || product.contains("sdk") || product.contains("sdk_x86")
                || product.contains("sdk_gphone64_arm64") || product.contains("vbox86p")
                || product.contains("emulator") || product.contains("simulator"))
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Shows the force update screen when the minimum supported version from remote config is
     * newer than this app's version, otherwise runs the startup work of the view model.
     */
    fun checkForceUpdate() {
        // Copied to a local value, so the null check smart-casts it.
        val config = remoteConfig
        val minimumVersion = if (config != null) {
            AppVersion(config.getString("android_minimum_supported_version"))
        } else {
            AppVersion("0.0.0")
        }

        // The app's own version is fixed as 1.17.1 here; the force update screen appears only when
        // compareTo against the minimum returns -1.
        if (AppVersion("1.17.1").compareTo(minimumVersion) == -1) {
            val notifyVersion = resources.getString(
                R.string.mobile_show_notify_force_update_android_version
            )
            // Tracking fires only when the remote minimum equals the version string stored in
            // resources.
            if (minimumVersion.value == notifyVersion) {
                mainViewModel.trackForceUpdate()
            }
            // Replaces the whole content with the force update screen, so MainApp is no longer
            // shown.
            setContent { ForceUpdateScreen() }
        } else {
            // Startup work needs both the feature flag and an active session. The profile load and
            // the pending action run only while uiState is not yet initialised.
            if (mainViewModel.featureManager.isEnabled(Features.STARTUP_CHECKS)
                && mainViewModel.hasActiveSession()
            ) {
                mainViewModel.refreshSession()
                if (!mainViewModel.uiState.value.isInitialised) {
                    mainViewModel.loadProfile()
                    if (mainViewModel.uiState.value.hasPendingAction) {
                        mainViewModel.resumePendingAction(this)
                    }
                }
            }
        }
    }

    /** The consent service (Ketch): its preference centre, and the consent it reports (analytics allowed or not). */
    private val ketch by lazy {
        // Created on first use, with the package name passed as both string arguments. A consent
        // update forwards true only when the analytics purpose is exactly true.
        KetchSdk.create(this, supportFragmentManager, packageName, packageName, null, object : Ketch.Listener {
            override fun onConsentUpdated(consent: Consent) {
                mainViewModel.onConsentChanged(consent.purposes?.get("analytics") == true)
            }
        })
    }

    /** The account tab's privacy settings entry: the consent preference centre. */
    fun renderPrivacySettingOT() {
        // The first call creates the consent SDK through the lazy property above.
        ketch.showPreferences()
    }
}
