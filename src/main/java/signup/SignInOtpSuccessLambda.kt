/*
 * Completes an OTP sign-in. On success it routes home with onboarding and then sets createAccount
 * to CreateAccountDone. An ApiError message goes to handleSignUpFailure rather than
 * handleSignUpError.
 */
package signup

import com.valranor.android.shared.api.domain.account.data.model.SignInBodyPayload
import com.valranor.android.shared.api.domain.account.data.model.UserCredentials
import app.navigation3.DeepLinkRouter
import kotlinx.coroutines.flow.update
import app.error.ApiError
import app.error.ApiSuccess

@Suppress("UNCHECKED_CAST")
internal suspend fun SignUpViewModel2.signInOtpSuccess(
        body: SignInBodyPayload.WithOtp
) {
    val response = accountRepository.signIn(body)
    if (response is ApiSuccess<*>) {
        // The casts require UserCredentials data and a sessionStore that is a DeepLinkRouter; if
        // either fails, it throws before navigation and before the state update.
        val result = response.data as UserCredentials
        (sessionStore as DeepLinkRouter).navigateToHomeWithOnboarding()

        uiState.update {
            it.copy(
                    createAccount = CreateAccountDone
            )
        }
    }
    if (response is ApiError) {
        handleSignUpFailure(response.message)
    }
}
