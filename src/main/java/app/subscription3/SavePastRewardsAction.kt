package app.subscription3

import com.valranor.android.shared.core.model.PastRewardsHolder
import f2.CacheScope
import tn.JsonCodec

/**
 * Stores the holder as JSON, which SubscriptionReader decodes when the value is non-empty.
 */
class SavePastRewardsAction(private val holder: PastRewardsHolder) : suspend (CacheScope) -> Unit {
    override suspend fun invoke(scope: CacheScope) {
        scope.set(
            SubscriptionPrefs.pastRewardsKey,
            JsonCodec.Default.encode(PastRewardsHolder.serializer(), holder),
        )
    }
}
