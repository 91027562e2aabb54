/*
 * Builds an edit block that stores enabled under softAskStateKey when run.
 */
package app.entitlements.sync

import androidx.datastore.preferences.core.MutablePreferences

fun LoyaltyPreferences.setEnabled(enabled: Boolean): suspend (MutablePreferences) -> Unit = {
    it[softAskStateKey] = enabled
}
