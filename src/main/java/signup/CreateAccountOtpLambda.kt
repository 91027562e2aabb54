/*
 * Submits an OTP create-account payload and maps the response onto uiState. An ApiError passes its
 * message to the companion handleSignUpError, and any other response type changes nothing.
 */
package signup

import com.valranor.android.shared.api.domain.account.data.model.CreateAccountPayload
import com.valranor.android.shared.api.domain.account.data.model.UserAccount
import kotlinx.coroutines.flow.update
import app.error.ApiError
import app.error.ApiSuccess

@Suppress("UNCHECKED_CAST")
internal suspend fun SignUpViewModel2.createAccountOtp(
        payLoad: CreateAccountPayload.WithOtp,
) {
    val response = createAccountUseCase.invoke(payLoad)
    if (response is ApiSuccess<*>) {
        // Throws ClassCastException, before uiState changes, if the success data is not a
        // UserAccount.
        val result = response.data as UserAccount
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
