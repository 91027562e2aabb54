/*
 * Submits the account-creation payload that carries the OTP through the view model's
 * createAccountUseCase. On ApiSuccess it goes on to viewModel.signUp with the default payload, and
 * on ApiError it passes the error message to handleSignUpFailure.
 */
package signup

import com.valranor.android.shared.api.domain.account.data.model.CreateAccountPayload
import com.valranor.android.shared.api.domain.account.data.model.UserAccount
import app.error.ApiError
import app.error.ApiSuccess

class CreateAccountSubmitAction(
    private val viewModel: SignUpViewModel2,
    private val otpPayload: CreateAccountPayload.WithOtp,
    private val defaultPayload: CreateAccountPayload.Default,
) {
    suspend operator fun invoke() {
        when (val result = viewModel.createAccountUseCase.invoke(otpPayload)) {
            is ApiSuccess -> {
                val userProfile: UserAccount = result.data
                viewModel.signUp(defaultPayload)
            }

            is ApiError -> {
                viewModel.handleSignUpFailure(result.message)
            }
        }
    }
}
