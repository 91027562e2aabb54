/*
 * Deletes the signed-in account, authorizing with the session's current authorization header.
 */
package account.calls

class DeleteAccountLambda(
    private val repository: AccountRepository
) {

    suspend operator fun invoke() {
        repository.accountApi.deleteAccount(repository.sessionProvider.getAuthorizationHeader().orEmpty())
    }
}
