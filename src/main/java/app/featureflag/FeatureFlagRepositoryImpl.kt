/*
 * Answers flag queries by reading the syncer's in-memory flag list under its lock, and falls back
 * to the caller's default when the flag is missing. Observing and overriding flags pass straight
 * through to the flag store. Refreshing syncs for the current market code and then starts a store
 * refresh in the background.
 */
package app.featureflag

import sync.FlagSyncer
import app.market.MarketConfigRepository
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import featureflags.FeatureFlagStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

  class FeatureFlagRepositoryImpl(
      private val marketSource: MarketConfigRepository,
      private val store: FlagStore,
      private val syncer: FlagSyncer
  ) : FeatureFlagStore {
    override fun isFlagEnabled(flag: FeatureFlag, defaultValue: Boolean): Boolean {
        val cache = syncer.cache
        val enabled = synchronized(cache.lock) {
            // If no cached flag has this id, the result is null, so the caller's default is
            // returned.
            cache.flags.firstOrNull { it.id == flag }?.isEnabled
        }

        return if (enabled != null) {
            enabled
        } else {
            defaultValue
        }
    }

    override suspend fun observeFlag(flag: FeatureFlag): MutableStateFlow<Boolean> {
        return store.observeFlag(flag)
    }

    override suspend fun refreshFlags() {
        // Let the store call back into this repository, sync the flags for the current market,
        // then refresh the store in the background.
        store.listener = this
        val marketConfig = marketSource.getMarket()

        syncer.sync(marketConfig.code)
        // This job is not joined, so refreshFlags returns before the store refresh has finished.
        CoroutineScope(Dispatchers.IO).launch {
            store.refreshFlags()
        }
    }

    override suspend fun setOverrideFlag(enabled: Boolean) {
        store.setOverrideFlag(enabled)
    }
}
