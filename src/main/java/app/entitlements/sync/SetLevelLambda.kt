package app.entitlements.sync

import androidx.datastore.preferences.core.edit
import storage.getLoyaltyPreferences

suspend fun LoyaltyPreferences.setLevel(level: Int) {
    // The level is stored under progressKey, which kind 1 in SyncCollector reads back.
    getLoyaltyPreferences(client).edit { it[progressKey] = level }
}
