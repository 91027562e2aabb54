/*
 * Removes every stored preference when run as an edit transform.
 */
package app.subscription3

import androidx.datastore.preferences.core.MutablePreferences

class ClearPrefsAction : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(scope: MutablePreferences) {
     scope.clear()
    }
}
