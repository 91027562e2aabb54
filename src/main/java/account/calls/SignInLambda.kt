/*
 * Performs one sign-in step for signInId and returns the resulting user credentials, picking the
 * account API call by the payload's subtype.
 */
package account.calls

import com.valranor.android.shared.api.domain.account.data.model.SignInBodyPayload
import com.valranor.android.shared.api.domain.account.data.model.UserCredentials

class SignInLambda(
    private val payload: SignInBodyPayload,
    private val repository: AccountRepository,
    private val signInId: String
) {

    suspend operator fun invoke(): UserCredentials {
        // The when has no else, so adding a SignInBodyPayload subtype fails compilation until it
        // gets a branch here; each branch passes signInId and the narrowed payload unchanged.
        return when (payload) {
            is SignInBodyPayload.SignIn -> repository.accountApi.signIn(
                signInId,
                payload
            )
            is SignInBodyPayload.SignUp -> repository.accountApi.signInSignUp(
                signInId,
                payload
            )
            is SignInBodyPayload.SnaVerify -> repository.accountApi.signInSNAVerfiy(
                signInId,
                payload
            )
            is SignInBodyPayload.WithOtp -> repository.accountApi.signInWithOTP(
                signInId,
                payload
            )
        }
    }
}
