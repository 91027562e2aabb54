/*
 * Keeps shop data in the app's Preferences DataStore under three keys: the shop list as one Gson
 * JSON string, a last-update time in milliseconds, and a busy-shop message flag. Reads take the
 * first emitted snapshot of the data flow and fall back to a default when a key is absent. Writes
 * through saveRewards and setRewardsEnabled run in a new IO coroutine and return at once, while
 * the suspend writers wait for the edit to finish.
 */
package app.shop.repository

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.rewards3.RewardsDataSource
import util.DependencyLazy
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valranor.android.features.shop.domain.model.Shop
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.settings.store.dataStore

class DataStoreShopCache(
	internal val context: Context,
	private val settings: DependencyLazy<Gson>
) : RewardsDataSource {

	internal val shopsKey = stringPreferencesKey("shops")
	internal val lastUpdateTimeKey = longPreferencesKey("shops_last_update_time")
	internal val busyShopMessageStateKey = booleanPreferencesKey("busy_shop_message_state")

	/**
	 * Returns the busy-shop message flag, or false when it was never stored.
	 */
	suspend override fun fetchRewardsPage(): Any? {
		return context.dataStore.data.map { settings ->
			settings[busyShopMessageStateKey] ?: false
		}.first()
	}

	/**
	 * Returns before the edit completes, so a fetchRewardsPage call made right after may still
	 * read the previous value.
	 */
	override fun setRewardsEnabled(enabled: Boolean) {
		CoroutineScope(Dispatchers.IO).launch {
			context.dataStore.edit { preferences ->
				preferences[busyShopMessageStateKey] = enabled
			}
		}
	}

	suspend override fun fetchRewardsByTime(millis: Long) {
		context.dataStore.edit { preferences ->
			preferences[lastUpdateTimeKey] = millis
		}
	}

	/**
	 * A missing or empty string yields an empty list, so the key removed by fetchRewardSummary
	 * reads back as no shops.
	 */
	suspend override fun fetchPendingRewards(): Any? {
		val data = context.dataStore.data
		return data.map { preferences ->
			// The shop list is stored as a single serialized string
			val json = preferences[shopsKey] ?: ""
			// The TypeToken keeps the element type, so Gson decodes each entry as a Shop.
			if (json.isEmpty()) emptyList<Shop>() else settings.value.fromJson<List<Shop>>(json, object : TypeToken<List<Shop>>() {}.type)
		}.first()
	}

	/**
	 * Like setRewardsEnabled, this write is not awaited.
	 */
	override fun saveRewards(shops: List<Any>) {
		CoroutineScope(Dispatchers.IO).launch {
			context.dataStore.edit { preferences ->
				preferences[shopsKey] = settings.value.toJson(shops)
			}
		}
	}

	suspend override fun fetchRewardSummary() {
		context.dataStore.edit { preferences ->
			preferences.remove(shopsKey)
		}
	}

	/**
	 * Returns -1 when no update time has been stored.
	 */
	suspend override fun claimReward(): Any? {
		val data = context.dataStore.data
		return data.map { preferences ->
			preferences[lastUpdateTimeKey] ?: -1L
		}.first()
	}
}
