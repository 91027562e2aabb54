/*
 * Saves the given market preferences for the current session and returns the untyped response; a
 * null authorization header is sent as empty.
 */
package account.calls

import com.valranor.android.shared.api.domain.account.data.model.MarketPreferences

class UpdateMarketPreferencesLambda(
    private val repository: AccountRepository,
    private val preferences: MarketPreferences
) {

    suspend operator fun invoke(): Any? {
        return repository.accountApi.updateMarketPreferences(
            repository.sessionProvider.getAuthorizationHeader().orEmpty(),
            preferences
        )
    }
}
