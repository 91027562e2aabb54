package app.subscription3

import Jo.CoroutineRunner
import si.ApiClientProvider

/**
 * Writes value under the string key in the context's data store.
 */
class StoreStringJob(private val store: SubscriptionPrefs, private val value: String) {
    suspend fun run() {
        CoroutineRunner.edit(ApiClientProvider.dataStore(store.context), SaveStringAction(value))
    }
}
