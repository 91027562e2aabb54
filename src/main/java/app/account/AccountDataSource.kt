/*
 * Declares a store of the account's state on the device, pairing a setter with a reader for each
 * value; most readers suspend and return nullable results, while credentials are read without
 * suspending and the click-and-collect flag is also offered as a flow.
 */
package app.account

import com.valranor.android.shared.account.domain.model.Profile
import com.valranor.android.shared.account.domain.model.SNAVerify
import com.valranor.android.shared.api.domain.account.data.model.MarketPreferences
import com.valranor.android.shared.api.domain.account.data.model.UserCredentials
import kotlinx.coroutines.flow.Flow

interface AccountDataSource {
    fun setCAndCEnabled(cAndCEnabled: Boolean)

    fun setUserEmail(userEmail: String)

    /**
     * Nullable, so callers must handle a missing answer as well as true and false.
     */
    suspend fun isLoggedOut(): Boolean?

    fun clear()

    fun setProfile(profile: Profile)

    suspend fun getProfile(): Profile?

    fun setLoggedOut(isLoggedOut: Boolean)

    suspend fun getSnaVerify(): SNAVerify?

    suspend fun getMarketPreferences(): MarketPreferences?

    /**
     * Unlike getUserEmail, this is no suspend function.
     */
    fun getCAndCEnabledFlow(): Flow<Boolean?>

    suspend fun getUserEmail(): String?

    fun getUserCredentials(): UserCredentials?

    fun setMarketPreferences(marketPreferences: MarketPreferences)

    fun setUserCredentials(userCredentials: UserCredentials)

    /**
     * Unlike the other setters, this takes a nullable value, so the stored verification can be set
     * to null.
     */
    fun setSnaVerify(snaVerify: SNAVerify?)
}
