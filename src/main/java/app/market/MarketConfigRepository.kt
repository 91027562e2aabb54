/*
 * Supplies pricing configuration, app version info, a shop id and the current market, casting
 * DependencyLazy providers to their concrete types. fetchConfiguration caches the first non-null
 * remote configuration and otherwise builds UK defaults; currentConfiguration only reports that
 * cache. Shop id and market come from the LocaleSource primary and secondary stores.
 */
package app.market

import account.profile.MarketLoader
import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import app.pricing.ShopStore
import app.market4.MarketConfigurations
import com.valranor.android.shared.common.domain.model.market.Market
import com.valranor.android.shared.common.domain.model.market.MarketConfiguration
import session.LocaleSource
import app.util.DependencyLazy

class MarketConfigRepository(
    private val context: Context,
    val storeIdProvider: DependencyLazy<*>,
    private val sessionProvider: DependencyLazy<*>,
    private val configServiceProvider: DependencyLazy<*>
) {
    /**
     * Package info is read on the first getStore call and reused; a null versionName becomes an
     * empty string.
     */
    private val storeLazy = lazy {
        context.packageManager.getPackageInfo(context.packageName, 0)
            .let { ShopStore(it.versionName.orEmpty(), PackageInfoCompat.getLongVersionCode(it)) }
    }
    private var cachedConfiguration: MarketConfiguration? = null

    suspend fun fetchConfiguration(): MarketConfiguration {
        cachedConfiguration?.let { return it }

        // A null remote result is not cached, so each later call loads again until one arrives.
        val remoteConfig = (configServiceProvider.value as MarketLoader).loadMarketPrices() as MarketConfiguration?
        if (remoteConfig != null) {
            cachedConfiguration = remoteConfig
            return remoteConfig
        }

        // Without a remote configuration the defaults are taken for the unknown market
        val market = Market.UNKNOWN
        // UNKNOWN falls into the first branch, giving the UK build with cpPrice £30.00 and
        // tierTwoPrice £5.00; this fallback is never stored in the cache.
        return when (market) {
            Market.UNITED_KINGDOM, Market.UNKNOWN -> MarketConfigurations.buildUkConfiguration(
                cpPrice = "\u00a330.00",
                tierTwoPrice = "\u00a35.00",
                null
            )
            Market.USA -> MarketConfigurations.buildUsConfiguration(
                classicPrice = "\$30.00",
                premiumPrice = "\$50.00",
                cpPrice = "\$50.00",
                null
            )
            Market.FRANCE -> MarketConfigurations.buildFranceConfiguration(csPrice = "\u20ac25.00", null)
        }
    }

    /** The configuration loaded so far (null until fetchConfiguration has loaded one). */
    fun currentConfiguration(): MarketConfiguration? = cachedConfiguration

    fun getStore(): ShopStore {
        return storeLazy.value
    }

    fun resolveShopId(): String {
        val storeSource = storeIdProvider.value as LocaleSource
        val storedId = storeSource.primaryStore.getAnonymousId().orEmpty()
        if (storedId.isNotEmpty()) {
            return storedId
        } else {
            // With no primary id, the secondary id is written to both stores; if that is empty
            // too, both get an empty string, which is returned.
            val persistedId = storeSource.secondaryStore.getAnonymousId().orEmpty()
            storeSource.primaryStore.setAnonymousId(persistedId)
            storeSource.secondaryStore.setAnonymousId(persistedId)
            return persistedId
        }
    }

    fun getMarket(): Market {
        val source = storeIdProvider.value as LocaleSource
        return source.primaryStore.getMarket()
    }
}
