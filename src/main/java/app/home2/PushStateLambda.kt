/*
 * When invoked on a mutable preferences snapshot, writes a fixed push state string under one key,
 * replacing any earlier value.
 */
package app.home2

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

internal class PushStateLambda(
    private val repository: Preferences.Key<String>,
    private val appPushState: String,
) {
    suspend operator fun invoke(scope: MutablePreferences) {
        scope[repository] = appPushState
    }
}
