package sync

import analytics.AnalyticsProvider
import app.featureflag.mapping.FeatureFlagMapper
import app.flow.AuthRepository
import app.flow.ClientRepository
import app.flow.saveFlags
import com.valranor.android.shared.featureflag.data.api.FeatureFlagApi

/**
 * Keeps the back end's feature flags for the market: [sync] fetches them, stores them for the
 * next start and puts them in [cache]; when the fetch fails the stored flags are used.
 */
class FlagSyncer(
    private val clientRepository: ClientRepository,
    val cache: AuthRepository,
    private val api: Lazy<FeatureFlagApi>,
    private val mapper: FeatureFlagMapper,
    private val logger: AnalyticsProvider,
) {
    suspend fun sync(marketCode: String) {
        // api.value is read inside the try, so a failure to create the API also falls back to the
        // stored flags.
        val flags = try {
            // Flags are saved only after they are fetched and mapped. A mapping error therefore
            // keeps the previously stored flags untouched.
            mapper.toFeatureFlags(api.value.getFeatureFlags(marketCode)).also { clientRepository.saveFlags(it) }
        } catch (e: Exception) {
            logger.log("Feature flags for $marketCode not fetched, using the stored ones: $e")
            clientRepository.loadFlags()
        }
        // Runs on both paths, so the cache always holds either the fresh flags or the stored ones.
        cache.replaceFlags(flags)
    }
}
