/*
 * Decodes one stored value from each preferences snapshot it receives and forwards the result to a
 * downstream collector. The mode fixed at construction picks the branch: 0 and 1 read the
 * subscription JSON, and any other value reads past rewards. Subscription JSON that cannot be
 * decoded is removed from the DataStore and emitted as null. A past-rewards decode error is not
 * caught and propagates out of emit.
 */
package app.subscription3

import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import com.valranor.android.shared.core.model.PastRewardsHolder
import androidx.datastore.preferences.core.Preferences as CacheScope
import androidx.datastore.preferences.core.edit
import app.settings.store.dataStore
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.Json as JsonCodec

/**
 * The type sink collects must match mode: Subscription? for 0 and 1, PastRewardsHolder? otherwise,
 * because the casts below are unchecked.
 */
class SubscriptionReader(
    private val sink: FlowCollector<*>,
    private val store: SubscriptionPrefs,
    private val mode: Int,
) : FlowCollector<CacheScope> {
    override suspend fun emit(value: CacheScope) {
        when (mode) {
            // subscription
            0 -> {
                val raw = value[SubscriptionPrefs.subscriptionKey]
                // A missing key emits null without decoding. An empty string does reach the
                // decoder, fails, and is cleared like any other bad value.
                val sub = raw?.let {
                    try {
                        JsonCodec.Default.decodeFromString(Subscription.serializer(), it)
                    } catch (_: Exception) {
                        // stored value can't be decoded: drop it
                        store.context.dataStore.edit(ClearSubscriptionAction())
                        null
                    }
                }
                @Suppress("UNCHECKED_CAST")
                ((sink as FlowCollector<Subscription?>)).emit(sub)
            }
            // subscription, same as mode 0
            1 -> {
                val raw = value[SubscriptionPrefs.subscriptionKey]
                val sub = raw?.let {
                    try {
                        JsonCodec.Default.decodeFromString(Subscription.serializer(), it)
                    } catch (_: Exception) {
                        // stored value can't be decoded: drop it
                        store.context.dataStore.edit(ClearSubscriptionTask())
                        null
                    }
                }
                @Suppress("UNCHECKED_CAST")
                ((sink as FlowCollector<Subscription?>)).emit(sub)
            }
            // past rewards
            else -> {
                val raw = value[SubscriptionPrefs.pastRewardsKey]
                // Unlike modes 0 and 1, an empty string counts as absent here, so "" emits null
                // without being decoded or cleared.
                val holder = if (raw.isNullOrEmpty()) null
                else JsonCodec.Default.decodeFromString(PastRewardsHolder.serializer(), raw)
                @Suppress("UNCHECKED_CAST")
                ((sink as FlowCollector<PastRewardsHolder?>)).emit(holder)
            }
        }
    }
}
