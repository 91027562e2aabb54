package app.featureflag

import android.app.Application
import app.market.MarketConfigRepository
import auth.AuthManager
import app.pricing.ShopStore
import com.launchdarkly.sdk.LDContext
import com.launchdarkly.sdk.LDValue
import com.launchdarkly.sdk.android.Components
import com.launchdarkly.sdk.android.LDClient
import com.launchdarkly.sdk.android.LDConfig
import com.valranor.android.shared.common.domain.model.market.Market
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import featureflags.FeatureFlagStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import session.LocaleSource

/**
 * Holds one LDClient, which refreshFlags creates from the market repository's store data; the
 * other methods read flags through it or switch its context.
 */
class FlagStore(
    private val application: Application,
    authStore: AuthManager,
    private val dependencies: MarketConfigRepository
) : FeatureFlagStore {
    /**
     * Stays unset until refreshFlags has run. Reading it earlier throws, so setOverrideFlag checks
     * isInitialized first.
     */
    private lateinit var client: LDClient
    var listener: FeatureFlagRepositoryImpl? = null

    /**
     * Only the first call builds the client. Later calls return at once, so version or store
     * changes after that are not sent to the client from here.
     */
    override suspend fun refreshFlags() {
        val startWaitSeconds = 0
        if (this::client.isInitialized) {
            return
        }

        val store = dependencies.getStore()

        var applicationVersion: String? = store.VERSION_NUMBER.toString()
        if (applicationVersion != null) {
            // Spaces become hyphens before the SDK checks the value, so "1.2 beta" is sent as
            // "1.2-beta".
            applicationVersion = applicationVersion.replace(' ', '-')
        }

        // Same hyphen rule as the build number, so "2.0 rc" is reported as "2.0-rc".
        val applicationVersionName: String? = store.versionName.replace(' ', '-')

        val mobileDevKey = "YOUR_LAUNCHDARKLY_MOBILE_KEY"

        // The application info built here goes to the SDK. The context below sends its own copies
        // of the version fields.
        val ldConfig = LDConfig.Builder()
            .mobileKey(mobileDevKey)
            .applicationInfo(
                Components.applicationInfo()
                    .applicationVersion(applicationVersion)
                    .applicationVersionName(applicationVersionName)
            )
            .build()

        // Passing no market leaves "country" null until setOverrideFlag(true) supplies one.
        val context = buildContext((dependencies.storeIdProvider.value as LocaleSource).getOrCreateId(), store, null)

        // The wait is startWaitSeconds, which is zero, so the client is used at once and keeps
        // fetching flags in the background.
        client = LDClient.init(application, ldConfig, context, startWaitSeconds)
    }

    /**
     * Blocks the calling thread until the lambda returns. boolVariation gives back default when
     * the flag is unknown or not yet fetched.
     */
    override fun isFlagEnabled(flag: FeatureFlag, default: Boolean): Boolean {
        runBlocking(block = FlagStoreRefreshLambda(this))
        return client.boolVariation(flag.flagName, default)
    }

    override suspend fun setOverrideFlag(isEnabled: Boolean) {
        if (!this::client.isInitialized) {
            return
        }

        val storeId = (dependencies.storeIdProvider.value as LocaleSource).getOrCreateId()
        val store = dependencies.getStore()
        val locale = dependencies.getMarket()

        // true tags the context with the current market as "country", and false clears that
        // attribute.
        val context = buildContext(storeId, store, if (isEnabled) {
            locale
        } else {
            null
        })

        // An invalid context leaves the client on its previous context.
        if (!context.isValid()) {
            return
        }
        // identify returns a future that is not awaited, so flag values move to the new context
        // asynchronously.
        client.identify(context)
    }

    /**
     * Flags missing from the client read as false, both at first and in later updates.
     */
    override suspend fun observeFlag(flag: FeatureFlag): MutableStateFlow<Boolean> {
        runBlocking(block = FlagStoreSaveLambda(this))

        // The current value is published first, and the listener below pushes later changes into
        // the same result.
        val result = MutableStateFlow(client.boolVariation(flag.flagName, false))

        // Register change listener
        val flagName = flag.flagName
        // The listener runs only when this flag key changes. It reads the value again rather than
        // using what the callback receives.
        client.registerFeatureFlagListener(flagName) {
            result.value = client.boolVariation(flagName, false)
        }
        return result
    }

    companion object {
        /**
         * The storeId is the context key. versionName goes in unhyphenated, so "1.2 beta" with
         * build 42 gives app_version "1.2 beta" and app_buildnumber "42".
         */
        private fun buildContext(
            storeId: String,
            store: ShopStore,
            market: Market?
        ): LDContext {
            return LDContext.builder(storeId)
                .set("app_version", LDValue.of(store.versionName))
                .set("app_buildnumber", LDValue.of(store.VERSION_NUMBER.toString()))
                .set("platform", LDValue.of("mobile"))
                .set("platform-os", LDValue.of("Android"))
                .set("country", LDValue.of(market?.code))
                .build()
        }
    }
}
