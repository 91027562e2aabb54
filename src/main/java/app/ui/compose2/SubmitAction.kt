package app.ui.compose2

import android.app.Activity
import androidx.lifecycle.viewModelScope
import com.valranor.android.shared.api.domain.account.data.model.CreateAccountPayload
import com.valranor.android.shared.api.domain.account.data.model.SignInBodyPayload
import kotlinx.coroutines.launch
import signup.CreateAccountSubmitAction
import signup.SignUpViewModel2
import signup.ValidPasswordState
import signup.signInOtpSuccess
import signup.validateSignInOtp

/**
 * The code screen's Verify (AccountScreens.showCreateAccount): the typed code (the view model's
 * password, set by the code field) is checked first; a six-digit code goes to the hosted sign-in's
 * verification step when [alternateFlow] (validate-signin, then the sign-in completes), otherwise
 * with the account to create ([payload]) or the sign-in ([signIn]).
 */
class SubmitAction(
    val alternateFlow: Boolean,
    val viewModel: SignUpViewModel2,
    val activity: Activity,
    val payload: CreateAccountPayload.Default?,
    val signIn: SignInBodyPayload.SignIn?,
) : () -> Unit {
    override fun invoke() {
        // Validation must run first. The check below reads the status it leaves in stateHolder,
        // and any status other than ValidPasswordState stops the submit.
        viewModel.validatePassword()
        if (viewModel.stateHolder.value.smsCode != ValidPasswordState) return
        // The code is captured before launching, so an edit to the field after the tap does not
        // change what is sent.
        val code = viewModel.password
        viewModel.viewModelScope.launch {
            // Branch order matters. alternateFlow wins even when a payload is given, and payload
            // wins over signIn. With none of the three, nothing is sent.
            when {
                alternateFlow -> viewModel.validateSignInOtp(activity)
                payload != null -> CreateAccountSubmitAction(
                    viewModel,
                    with(payload) {
                        // The base payload's fields are copied into WithOtp with the typed code as
                        // smsCode. The unchanged payload is passed alongside.
                        CreateAccountPayload.WithOtp(name, lastName, email, password, phoneNumber, marketLocale, emailOptIn, smsOptIn, timestamp = timestamp, smsCode = code)
                    },
                    payload,
                )()
                signIn != null -> viewModel.signInOtpSuccess(
                    SignInBodyPayload.WithOtp(signIn.email, signIn.password, signIn.timestamp, signIn.channel, code),
                )
            }
        }
    }
}
