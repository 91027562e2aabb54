/*
 * Reads the current session's market preferences; a null authorization header is sent as empty.
 */
package account.calls

class MarketPreferencesLambda(
    private val repository: AccountRepository,
) {

    suspend operator fun invoke(): Any? {
        return repository.accountApi.getMarketPreferences(
            repository.sessionProvider.getAuthorizationHeader().orEmpty()
        )
    }
}
