/*
 * Persists account session values in two Preferences DataStores, with object values stored as JSON
 * strings under fixed keys. Credentials, the C and C flag, market preferences and profile go to
 * the primary store, while the logged-out flag, SNA verification and email go to the secondary
 * one. Setters launch a write on the IO dispatcher and return at once, so a read right after a set
 * can still see the old value. Getters take the first snapshot of a store's data flow.
 */
package account.session

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.account.AccountDataSource
import com.valranor.android.shared.account.domain.model.Profile
import com.valranor.android.shared.account.domain.model.SNAVerify
import com.valranor.android.shared.api.domain.account.data.model.MarketPreferences
import com.valranor.android.shared.api.domain.account.data.model.UserCredentials
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json as JsonCodec
import app.settings.store.dataStore as primaryDataStore
import app.settings.store.surviveLogoutDataStore as secondaryDataStore

class SessionStore(
    internal val context: Context,
    private val lazySerializer: Lazy<JsonCodec>,
) : AccountDataSource {

    internal val cAndCEnabledKey = booleanPreferencesKey("c_and_c_enabled")
    private val userCredentialsKey = stringPreferencesKey("user_credentials")
    internal val loggedOutKey = booleanPreferencesKey("user_already_logged_out")
    internal val snaVerifyKey = stringPreferencesKey("user_sna_verify")
    /**
     * setUserEmail and getUserEmail use this key in the secondary store.
     */
    internal val auth0SnaVerifyKey = stringPreferencesKey("auth0_user_sna_verify")
    internal val marketingPreferenceKey = stringPreferencesKey("marketing_preference")
    internal val profileKey = stringPreferencesKey("user_profile")


    override fun setUserCredentials(userCredentials: UserCredentials) {
        CoroutineScope(Dispatchers.IO).launch {
            context.primaryDataStore.edit {
                it[userCredentialsKey] = lazySerializer.value.encodeToString(UserCredentials.serializer(), userCredentials)
            }
        }
    }

    /**
     * This getter is not suspend, so runBlocking blocks the calling thread until the first
     * snapshot is read. A missing or empty entry yields null without a decode attempt.
     */
    override fun getUserCredentials(): UserCredentials? {
        return runBlocking {
            context.primaryDataStore.data.map {
                it[userCredentialsKey].let {
                    if (!it.isNullOrEmpty())
                        lazySerializer.value.decodeFromString(UserCredentials.serializer(), it)
                    else
                        null
                }
            }.first()
        }
    }

    override suspend fun getUserEmail(): String? {
        // An absent key maps to an empty string, so this is non-null whenever the store emits.
        return context.secondaryDataStore.data.map { it[auth0SnaVerifyKey] ?: "" }.firstOrNull()
    }

    override fun setUserEmail(userEmail: String) {
        CoroutineScope(Dispatchers.IO).launch {
            context.secondaryDataStore.edit {
                it[auth0SnaVerifyKey] = userEmail
            }
        }
    }

    override fun setCAndCEnabled(cAndCEnabled: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            context.primaryDataStore.edit {
                it[cAndCEnabledKey] = cAndCEnabled
            }
        }
    }

    override fun getCAndCEnabledFlow(): Flow<Boolean?> {
        return context.primaryDataStore.data.map {
            // Comparing to true turns a missing key into false, so this never emits null even
            // though its type allows it. It re-emits on any change to the primary store, not only
            // this key.
            it[cAndCEnabledKey] == true
        }
    }

    override fun setLoggedOut(isLoggedOut: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            context.secondaryDataStore.edit {
                it[loggedOutKey] = isLoggedOut
            }
        }
    }

    /**
     * Reads only the secondary store, where clear sets the flag to true; a flag that was never set
     * reads as false.
     */
    override suspend fun isLoggedOut(): Boolean{
        return context.secondaryDataStore.data.map { dataScope ->
            dataScope[loggedOutKey] == true
        }.first()
    }

    override fun setSnaVerify(snaVerify: SNAVerify?) {
        CoroutineScope(Dispatchers.IO).launch {
            context.secondaryDataStore.edit {
                // The nullable serializer stores a null argument as the JSON literal null, which
                // getSnaVerify decodes back to null.
                it[snaVerifyKey] = lazySerializer.value.encodeToString(SNAVerify.serializer().nullable, snaVerify)
            }
        }
    }

    override suspend fun getSnaVerify(): SNAVerify? {
        return context.secondaryDataStore.data.map { dataScope ->
            dataScope[snaVerifyKey].let {
                if (!it.isNullOrEmpty())
                    lazySerializer.value.decodeFromString(SNAVerify.serializer().nullable, it)
                else
                    null
            }
        }.first()
    }

    override fun setMarketPreferences(marketPreferences: MarketPreferences) {
        CoroutineScope(Dispatchers.IO).launch{
            context.primaryDataStore.edit {
                it[marketingPreferenceKey] = lazySerializer.value.encodeToString(MarketPreferences.serializer(), marketPreferences)
            }
        }
    }

    override suspend fun getMarketPreferences(): MarketPreferences? {
        return context.primaryDataStore.data.map {
            it[marketingPreferenceKey].let {
                if(!it.isNullOrEmpty())
                    lazySerializer.value.decodeFromString(MarketPreferences.serializer(), it)
                else
                    null
            }
        }.first()

    }

    override fun clear() {
        // Returns once both edits have landed: the splash a logout starts over at routes by them.
        runBlocking(Dispatchers.IO) {
            // The stored profile is removed here as well.
            context.primaryDataStore.edit {
                it.remove(profileKey)
                it.remove(cAndCEnabledKey)
                it.remove(userCredentialsKey)
                it.remove(loggedOutKey)
                it.remove(snaVerifyKey)
                it.remove(auth0SnaVerifyKey)
                it.remove(marketingPreferenceKey)
            }
            // Every other secondary key is kept, and setting the flag makes isLoggedOut return
            // true afterwards.
            context.secondaryDataStore.edit {
                it[loggedOutKey] = true
                it.remove(snaVerifyKey)
                it.remove(auth0SnaVerifyKey)
            }
        }
    }

    override fun setProfile(profile: Profile) {
        CoroutineScope(Dispatchers.IO).launch {
            context.primaryDataStore.edit {
                // Uses the default Json instance rather than lazySerializer, so the injected
                // codec's settings do not apply to the profile; getProfile decodes with the same
                // default.
                it[profileKey] = JsonCodec.encodeToString(Profile.serializer(), profile)
            }
        }
    }

    override suspend fun getProfile(): Profile? {
        return context.primaryDataStore.data.map {
            it[profileKey]?.let { serialised ->
                JsonCodec.decodeFromString(Profile.serializer(), serialised)
            }
        }.first()
    }

}
