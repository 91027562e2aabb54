/*
 * Coroutine body that writes a string under appPushStateKey by running SaveStringAction through
 * the DataStore reached from store.context.
 */
package app.subscription3

import androidx.datastore.preferences.core.edit
import app.settings.store.dataStore
import kotlinx.coroutines.CoroutineScope

class StoreStringJob(private val store: SubscriptionPrefs, private val value: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        store.context.dataStore.edit(SaveStringAction(value))
    }
}
