/*
 * Persists session values in Preferences DataStores reached through the context: performance
 * consent lives in apiClientDataStore and every other key in dataStore. Each read blocks the
 * caller with runBlocking until the first snapshot arrives. Each write launches on a new
 * Dispatchers.IO scope and returns before the edit finishes, so a read straight after a set can
 * still see the previous value. The market is never stored, and absent keys read as null, an empty
 * string or -1.
 */
package app.sync3

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.valranor.android.shared.common.domain.model.market.Market
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import session.DiskCache
import app.settings.store.apiClientDataStore
import app.settings.store.dataStore

class PrefsSessionStore(val context: Context) : DiskCache {
    // The market is not persisted here.
    override fun getMarket(): Market = Market.UNKNOWN

    /**
     * Ignores its argument, so getMarket stays UNKNOWN whatever is set.
     */
    override fun setMarket(market: Market) {}

    /**
     * Blocks the calling thread until DataStore delivers its current snapshot, and returns null
     * when the key was never written.
     */
    override fun getAnonymousId(): String? =
        runBlocking { context.dataStore.data.first()[anonymousIdKey] }

    override fun setAnonymousId(anonymousId: String?) {
        CoroutineScope(Dispatchers.IO).launch {
            // A null id skips the assignment, so the stored id is kept rather than removed.
            context.dataStore.edit { prefs -> anonymousId?.let { prefs[anonymousIdKey] = it } }
        }
    }

    /**
     * Reads apiClientDataStore, where the consent key is written; returns null if consent was
     * never set or clear has run.
     */
    override fun getPerformanceConsent(): Boolean? =
        runBlocking { context.apiClientDataStore.data.first()[performanceConsentKey] }

    override fun setPerformanceConsent(consent: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            context.apiClientDataStore.edit { prefs -> prefs[performanceConsentKey] = consent }
        }
    }

    override val marketLocale: kotlinx.coroutines.flow.Flow<String?>
        get() = context.dataStore.data.map { prefs -> prefs[marketLocaleKey] }

    override fun setMarketLocale(locale: String) {
        CoroutineScope(Dispatchers.IO).launch {
            context.dataStore.edit { prefs ->
                prefs[marketLocaleKey] = locale
            }
        }
    }

    override fun getPretId(): String =
        runBlocking { context.dataStore.data.first()[pretIdKey].orEmpty() }

    override fun setPretId(id: String) {
        CoroutineScope(Dispatchers.IO).launch {
            context.dataStore.edit { prefs -> prefs[pretIdKey] = id }
        }
    }

    override fun getPublicPretId(): String =
        runBlocking { context.dataStore.data.first()[publicPretIdKey].orEmpty() }

    override fun setPublicPretId(id: String) {
        CoroutineScope(Dispatchers.IO).launch {
            context.dataStore.edit { prefs -> prefs[publicPretIdKey] = id }
        }
    }

    override fun getSessionStartTime(): Long =
        runBlocking { context.dataStore.data.first()[sessionStartTimeKey] ?: -1L }

    override fun setSessionStartTime(time: Long) {
        CoroutineScope(Dispatchers.IO).launch {
            context.dataStore.edit { prefs -> prefs[sessionStartTimeKey] = time }
        }
    }

    override fun getLastRefreshTime(): Long =
        runBlocking { context.dataStore.data.first()[lastRefreshTimeKey] ?: -1L }

    override fun setLastRefreshTime(time: Long) {
        CoroutineScope(Dispatchers.IO).launch {
            context.dataStore.edit { prefs -> prefs[lastRefreshTimeKey] = time }
        }
    }

    // Only the market locale and the performance consent are removed.
    override fun clear() {
        // Both removals run in sequence inside one coroutine, so if the first edit throws, the
        // consent is never removed.
        CoroutineScope(Dispatchers.IO).launch {
            context.dataStore.edit { it.remove(marketLocaleKey) }
            context.apiClientDataStore.edit { it.remove(performanceConsentKey) }
        }
    }

    /**
     * Though declared after the methods, these keys are initialised during construction, before
     * any method can run on the instance.
     */
    private val pretIdKey = stringPreferencesKey("pret_id")
    private val publicPretIdKey = stringPreferencesKey("public_pret_id")
    /**
     * Public, so code outside the class can address this same entry.
     */
    val sessionStartTimeKey = longPreferencesKey("session_start_time")
    private val lastRefreshTimeKey = longPreferencesKey("last_refresh_time")
    private val anonymousIdKey = stringPreferencesKey("anonymous_id")
    val marketLocaleKey = stringPreferencesKey("market_locale")
    /**
     * Used only with apiClientDataStore, in the consent getter, the consent setter and clear.
     */
    private val performanceConsentKey = booleanPreferencesKey("ot_performance_consent")
}
