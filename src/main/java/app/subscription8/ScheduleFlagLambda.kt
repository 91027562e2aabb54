/*
 * Suspending function object that, when invoked, writes the given boolean into the preferences
 * DataStore under the repository's usPriceStore key.
 */
package app.subscription8

import androidx.datastore.preferences.core.edit
import app.settings.store.dataStore
import kotlinx.coroutines.CoroutineScope

// Grava a flag booleana nas preferências
class ScheduleFlagLambda(
    val repository: PlanRepository,
    val enabled: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val client = repository.context.dataStore
        // edit applies the change as one atomic update and suspends until it is written.
        client.edit {
            it[repository.usPriceStore] = enabled
        }
    }
}
