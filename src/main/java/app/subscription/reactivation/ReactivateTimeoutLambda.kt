/*
 * Deletes the data source's key from the preference DataStore of the data source's context in one
 * suspending edit.
 */
package app.subscription.reactivation

import androidx.datastore.preferences.core.edit
import api.ApiClientProvider

// Removes the stored flag from the preferences.
private class ReactivateTimeoutLambda(
  private val notifSoftDeleteDataSource: JsonSerializerFactory
) {
  suspend operator fun invoke() {
    val dataStore = ApiClientProvider.dataStore(notifSoftDeleteDataSource.context)
    // Removing a key that is absent leaves the preferences unchanged.
    dataStore.edit { preferences ->
        preferences.remove(notifSoftDeleteDataSource.key)
    }
  }
}
