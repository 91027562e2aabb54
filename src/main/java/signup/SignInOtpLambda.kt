/*
 * Signs in with an OTP body through accountRepository and, on success, only marks the code as sent
 * in uiState. An ApiError message goes to the companion handleSignUpError.
 */
package signup

import com.valranor.android.shared.api.domain.account.data.model.SignInBodyPayload
import com.valranor.android.shared.api.domain.account.data.model.UserCredentials
import kotlinx.coroutines.flow.update
import app.error.ApiError
import app.error.ApiSuccess

@Suppress("UNCHECKED_CAST")
internal suspend fun SignUpViewModel2.signInOtp(
        body: SignInBodyPayload.WithOtp
) {
    val response = accountRepository.signIn(body)
    if (response is ApiSuccess<*>) {
        // The success payload must be UserCredentials, or the cast throws before the state update.
        val result = response.data as UserCredentials
        uiState.update {
            it.copy(
                    resendCode = CodeSent
            )
        }
    }
    if (response is ApiError) {
        SignUpViewModel2.handleSignUpError(this, response.message)
    }
}
