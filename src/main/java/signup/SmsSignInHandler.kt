/*
 * Validates sign-in with "sms" and false. On ApiSuccess it opens OTP verification with
 * mobileMismatch set, then resets state to LoginIdle. On ApiError it shows the phone verification
 * error, and any other result leaves state unchanged.
 */
package signup

import android.app.Activity
import app.error.ApiError
import app.error.ApiSuccess
import com.valranor.android.shared.api.domain.account.data.model.ValidateSignInBody
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlinx.coroutines.flow.update

class SmsSignInHandler(
    private val viewModel: SignUpViewModel,
    private val activity: Activity,
) {
    suspend fun run() {
        val result = viewModel.validateSignInUseCase.validateSignIn(ValidateSignInBody.Default("sms", false))
        if (result is ApiSuccess) {
            viewModel.navigator.navigate(NavigatorDestination.OTPVerificationDestination(mobileMismatch = true))
            viewModel.stateHolder.state.update { LoginIdle }
        }
        if (result is ApiError) {
            viewModel.showPhoneVerificationError(activity)
        }
    }
}
