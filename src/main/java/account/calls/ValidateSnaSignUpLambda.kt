/*
 * Submits the SNA sign-up validation body; unlike the sign-in variant, it sends no authorization
 * header.
 */
package account.calls

import com.valranor.android.shared.api.domain.account.data.model.ValidateSNASignUpBody

class ValidateSnaSignUpLambda(
    private val repository: AccountRepository,
    private val body: ValidateSNASignUpBody
) {

    suspend operator fun invoke() {
        repository.accountApi.validateSNAInSignUp(body)
    }
}
