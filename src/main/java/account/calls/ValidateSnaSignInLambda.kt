/*
 * Submits the SNA sign-in validation body to the account API, authorized by the session's header,
 * empty when null.
 */
package account.calls

import com.valranor.android.shared.api.domain.account.data.model.ValidateSNASignInBody

class ValidateSnaSignInLambda(
    private val repository: AccountRepository,
    private val body: ValidateSNASignInBody
) {

    suspend operator fun invoke() {
        repository.accountApi.validateSNAInSignIn(repository.sessionProvider.getAuthorizationHeader().orEmpty(), body)
    }
}
