/*
 * Tells the account API to complete the sign-in identified by signInId.
 */
package account.calls

class CompleteSignInLambda(
    private val repository: AccountRepository,
    private val signInId: String,
) {

    suspend operator fun invoke() {
        repository.accountApi.completeSignIn(signInId)
    }
}
