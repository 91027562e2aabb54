package app.subscription3

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The stored subscription (modes 0 and 1) or past rewards (other modes) of each preferences
 * snapshot, decoded by SubscriptionReader.
 */
class PrefsFlow(
    private val data: Flow<Preferences>,
    private val store: SubscriptionPrefs,
    private val mode: Int,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collect builds its own SubscriptionReader and collects data again, so separate
        // collectors share no reader state.
        data.collect(SubscriptionReader(collector, store, mode))
    }
}
