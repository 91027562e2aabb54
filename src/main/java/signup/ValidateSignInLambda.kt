/*
 * Asks userRepository to validate sign-in with a default sms body and a false flag. Success marks
 * the code as sent, and an ApiError message goes to handleSignUpError.
 */
package signup

import com.valranor.android.shared.api.domain.account.data.model.UserAccount
import com.valranor.android.shared.api.domain.account.data.model.ValidateSignInBody
import kotlinx.coroutines.flow.update
import app.error.ApiError
import app.error.ApiSuccess

internal suspend fun SignUpViewModel2.validateSignIn() {
    val response = userRepository.validateSignIn(
            ValidateSignInBody.Default(
                    "sms",
                    false
            )
    )
    if (response is ApiSuccess<*>) {
        // The bare cast only checks that the success data is a UserAccount, throwing otherwise
        // before uiState changes.
        response.data as UserAccount
        uiState.update { current ->
            current.copy(resendCode = CodeSent)
        }
    }
    if (response is ApiError) {
        SignUpViewModel2.handleSignUpError(this, response.message)
    }
}
