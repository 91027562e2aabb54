package signup

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.theme.LocalAppColors
import app.theme.LocalAppTypography
import app.ui.compose2.EnterOtpLambda
import com.valranor.android.R
import com.valranor.android.shared.api.domain.account.data.model.CreateAccountPayload
import com.valranor.android.shared.api.domain.account.data.model.SignInBodyPayload
import components.PrimaryButton
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * The code screen (OTPVerificationDestination; the readable form of app/ui/compose2/AccountScreens'
 * OTP screen and its AccountSubmitAction): the customer types the six-digit code texted to the
 * number. [mobileMismatch] marks the hosted sign-in's verification step (validate-signin, then the
 * sign-in completes); otherwise the code goes with the account to create ([createAccountBody]) or
 * the sign-in ([signInBody]). "Send a new code" asks for another text.
 */
@Composable
fun OtpVerificationScreen(
    modifier: Modifier,
    createAccountBody: CreateAccountPayload.Default?,
    signInBody: SignInBodyPayload.SignIn?,
    phoneNo: String?,
    mobileMismatch: Boolean,
) {
    val viewModel = koinViewModel<SignUpViewModel2>()
    val state by viewModel.stateHolder.collectAsState()
    val activity = LocalContext.current as Activity
    var code by remember { mutableStateOf("") }
    LaunchedEffect(viewModel) { EnterOtpLambda(viewModel)(this) }

    fun verify() {
        viewModel.viewModelScope.launch {
            when {
                mobileMismatch -> {
                    viewModel.password = code
                    viewModel.validateSignInOtp(activity)
                }
                createAccountBody != null -> CreateAccountSubmitAction(
                    viewModel,
                    with(createAccountBody) {
                        CreateAccountPayload.WithOtp(name, lastName, email, password, phoneNumber, marketLocale, emailOptIn, smsOptIn, timestamp = timestamp, smsCode = code)
                    },
                    createAccountBody,
                )()
                signInBody != null -> viewModel.signInOtpSuccess(
                    SignInBodyPayload.WithOtp(signInBody.email, signInBody.password, signInBody.timestamp, signInBody.channel, code),
                )
            }
        }
    }

    // A new code: the state is marked sending first; a create-account payload takes precedence
    // over sign-in, and the hosted sign-in's step asks validate-signin again.
    fun resend() {
        viewModel.uiState.update { it.copy(resendCode = KeepValue, errorMessage = "", smsCode = ClearValue) }
        code = ""
        viewModel.viewModelScope.launch {
            when {
                mobileMismatch -> viewModel.validateSignIn()
                createAccountBody != null -> viewModel.createAccountOtp(
                    with(createAccountBody) {
                        CreateAccountPayload.WithOtp(name, lastName, email, password, phoneNumber, marketLocale, emailOptIn, smsOptIn, timestamp = timestamp, smsCode = "")
                    },
                )
                signInBody != null -> viewModel.signInOtp(
                    SignInBodyPayload.WithOtp(signInBody.email, signInBody.password, signInBody.timestamp, signInBody.channel, ""),
                )
            }
        }
    }

    Column(
        modifier = modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.otp_title), style = LocalAppTypography.current.title, textAlign = TextAlign.Center)
        Spacer(Modifier.height(12.dp))
        Text(phoneNo ?: stringResource(R.string.otp_sent_to), style = LocalAppTypography.current.body1, textAlign = TextAlign.Center)
        Spacer(Modifier.height(24.dp))
        OutlinedTextField(
            value = code,
            onValueChange = { typed -> code = typed.filter(Char::isDigit).take(6) },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.otp_code_label)) },
            isError = state.smsCode == SmsCodeErrorState || state.smsCode == FieldErrorState,
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
        )
        if (state.errorMessage.isNotEmpty()) {
            Spacer(Modifier.height(8.dp))
            Text(state.errorMessage, color = LocalAppColors.current.errorText, textAlign = TextAlign.Center)
        }
        Spacer(Modifier.height(24.dp))
        PrimaryButton(stringResource(R.string.otp_verify), Modifier.fillMaxWidth(), enabled = code.length == 6) { verify() }
        TextButton(onClick = { resend() }) {
            Text(stringResource(R.string.otp_resend), color = LocalAppColors.current.primary)
        }
    }
}
