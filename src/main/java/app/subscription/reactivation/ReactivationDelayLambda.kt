/*
 * Writes the reactivating flag under the data source's key in the context's preference DataStore,
 * replacing any earlier value.
 */
package app.subscription.reactivation

import androidx.datastore.preferences.core.edit
import api.ApiClientProvider

// Stores the given flag in the preferences.
private class ReactivationDelayLambda(
  private val notifSoftDeleteDataSource: JsonSerializerFactory,
  private val reactivating: Boolean
) {
  suspend operator fun invoke() {
    val dataStore = ApiClientProvider.dataStore(notifSoftDeleteDataSource.context)
    // edit applies the change as one transaction and suspends until it is written.
    dataStore.edit { preferences ->
        preferences[notifSoftDeleteDataSource.key] = reactivating
    }
  }
}
