/*
 * Keeps account session values in memory only, behind the same AccountDataSource contract as the
 * persisted store, so a new instance starts with every field null. Each setter and getter pair
 * guards one nullable field with the instance's own monitor. The C and C flag instead lives in the
 * externally assigned state flow, which observers collect.
 */
package account.session

import app.account.AccountDataSource
import com.valranor.android.shared.account.domain.model.Profile
import com.valranor.android.shared.account.domain.model.SNAVerify
import com.valranor.android.shared.api.domain.account.data.model.MarketPreferences
import com.valranor.android.shared.api.domain.account.data.model.UserCredentials
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class InMemorySession : AccountDataSource {
    private var userCredentials: UserCredentials? = null
    private var marketPreferences: MarketPreferences? = null
    private var snaVerify: SNAVerify? = null
    /**
     * Stays null until setLoggedOut or clear runs, so isLoggedOut can report "never set"
     * separately from false.
     */
    private var loggedOut: Boolean? = null
    /**
     * The flow is never assigned in this class: its registration sets it (a null state flow), so
     * setting the C and C flag, reading its flow or calling clear throws until it is.
     */
    lateinit var stateStore: MutableStateFlow<Boolean?>
    private var profile: Profile? = null
    private var userEmail: String? = null

    /**
     * All synchronized accessors share this instance's lock, which also makes a write visible to a
     * getter on another thread.
     */
    override fun setUserCredentials(userCredentials: UserCredentials) = synchronized(this) {
        this.userCredentials = userCredentials
    }

    override fun getUserCredentials(): UserCredentials? {
        return synchronized(this) { userCredentials }
    }

    override fun setMarketPreferences(marketPreferences: MarketPreferences) = synchronized(this) {
        this.marketPreferences = marketPreferences
    }

    /**
     * Suspend only to match the interface: synchronized never suspends, so this returns at once.
     */
    override suspend fun getMarketPreferences(): MarketPreferences? = synchronized(this) {
        marketPreferences
    }

    override fun setSnaVerify(snaVerify: SNAVerify?) = synchronized(this) {
        this.snaVerify = snaVerify
    }

    override suspend fun getSnaVerify(): SNAVerify? = synchronized(this) {
        snaVerify
    }

    override fun setLoggedOut(isLoggedOut: Boolean) = synchronized(this) {
        this.loggedOut = isLoggedOut
    }

    override suspend fun isLoggedOut(): Boolean? = synchronized(this) {
        loggedOut
    }

    /**
     * Writes to the state flow without the instance lock; setting the same value twice emits
     * nothing, because a state flow skips equal values.
     */
    override fun setCAndCEnabled(cAndCEnabled: Boolean) {
        this.stateStore.value = cAndCEnabled
    }

    override fun getCAndCEnabledFlow(): StateFlow<Boolean?> {
        return this.stateStore.asStateFlow()
    }

    /**
     * Afterwards isLoggedOut reports true rather than null, and the flag flow emits null, so
     * observers can tell a cleared session from a disabled flag.
     */
    override fun clear() {
        userCredentials = null
        marketPreferences = null
        loggedOut = true
        this.stateStore.value = null
        snaVerify = null
        profile = null
        userEmail = ""
    }

    override fun setProfile(profile: Profile) {
        synchronized(this) {
            this.profile = profile
        }
    }

    override suspend fun getProfile(): Profile? {
        return synchronized(this) {
            this@InMemorySession.profile
        }
    }

    override suspend fun getUserEmail(): String? {
        return synchronized(this) {
            this@InMemorySession.userEmail
        }
    }

    override fun setUserEmail(userEmail: String) {
        synchronized(this) {
            this@InMemorySession.userEmail = userEmail
        }
    }
}
