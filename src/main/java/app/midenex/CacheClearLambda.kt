/*
 * Removes every key from the mutable preferences it is given, for example inside an edit block.
 */
package app.midenex

import androidx.datastore.preferences.core.MutablePreferences

class CacheClearLambda : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(cacheScope: MutablePreferences) {
        cacheScope.clear()
    }
}
