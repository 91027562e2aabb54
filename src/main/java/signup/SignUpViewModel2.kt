/*
 * Drives a sign-up screen. It keeps one SignUpViewState in a MutableStateFlow, sends the sign-up
 * request through accountRepository, and turns JSON error bodies into state changes with localized
 * text from application resources. signUp hands an ApiError to handleSignUpFailure, which writes
 * createAccount. The companion's handleSignUpError covers the resend-code path and writes
 * resendCode instead. The class also implements Navigator by passing every call to the injected
 * navigator unchanged.
 */
package signup

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import account.profile.SignInValidator
import app.auth.SignInUseCase2
import app.comparisons.getErrorMessage
import app.auth.CreateAccountUseCase
import app.auth.SignInUseCase
import auth.AuthRepository
import com.google.gson.Gson
import com.valranor.android.shared.api.domain.account.data.model.CreateAccountError
import com.valranor.android.shared.api.domain.account.data.model.CreateAccountPayload
import com.valranor.android.shared.api.domain.account.data.model.SignInBodyPayload
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import analytics.event.CompositeAnalyticsListener
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.navigation.DeepLinkHandler
import app.navigation.Navigator
import com.valranor.android.R
import app.error.ApiError
import app.error.ApiSuccess
import app.navigation3.DeepLinkRouter

class SignUpViewModel2(
    internal val application: Application,
    private val navigator: Navigator,
    internal val sessionStore: DeepLinkHandler,
    internal val createAccountUseCase: CreateAccountUseCase,
    internal val accountRepository: SignInUseCase2,
    internal val snaRepository: SignInUseCase,
    internal val userRepository: SignInValidator,
    internal val errorReporter: CompositeAnalyticsListener,
    internal val tracker: AuthRepository,
) : ViewModel(), Navigator {

    /**
     * Single source of screen state. Every handler below changes it with update and copy, so any
     * field a handler does not name keeps its previous value. It starts with default inputs, idle
     * account creation and resend, and the default step.
     */
    val uiState = MutableStateFlow(
        SignUpViewState(
            DefaultInputState,
            DefaultInputState,
            DefaultInputState,
            DefaultInputState,
            DefaultInputState,
            DefaultInputState,
            CreateAccountIdle,
            ResendIdle,
            DefaultSignUpStep,
            "",
            DefaultInputState
        )
    )
    /**
     * Holds the SMS error text last chosen in handleSignUpFailure, which copies it into
     * errorMessage in the same update.
     */
    private var errorText = ""
    /**
     * Current password input. validatePassword reads only this field, so callers must assign it
     * before calling that method.
     */
    var password: String = ""

    /**
     * Read-only view of uiState for observers; writes still go through uiState itself.
     */
    val stateHolder = uiState.asStateFlow()

    /**
     * This and the Navigator members below forward their arguments unchanged to the injected
     * navigator, so this view model can be passed wherever a Navigator is expected.
     */
    override fun back() {
        navigator.back()
    }

    override fun resetSession() {
        navigator.resetSession()
    }

    override fun navigate(
        destination: NavigatorDestination,
        replaceCurrent: Boolean,
        popUpTo: NavigatorDestination?,
        clearHistory: Boolean,
        clearAll: Boolean,
        restoreState: Boolean
    ) {
        navigator.navigate(destination, replaceCurrent, popUpTo, clearHistory, clearAll, restoreState)
    }

    override fun navigateTo(destination: NavigatorDestination) {
        navigator.navigateTo(destination)
    }

    override fun navigateWithPopUp(destination: NavigatorDestination, popUpDestination: NavigatorDestination, inclusive: Boolean, restoreState: Boolean) {
        navigator.navigateWithPopUp(destination, popUpDestination, inclusive, restoreState)
    }

    override fun open(destination: NavigatorDestination, tag: Boolean) {
        navigator.open(destination, tag)
    }

    /**
     * A null payload does nothing. Otherwise the payload's email, password and timestamp become a
     * SignUp body that is sent. An ApiError hands its message body to handleSignUpFailure, and a
     * result that is neither success nor error leaves state untouched.
     */
    suspend fun signUp(payload: CreateAccountPayload.Default?){
        if (payload ==  null) return
        val body = SignInBodyPayload.SignUp(payload.email, payload.password, payload.timestamp)
        val apiResult = accountRepository.signUp(body)
        if (apiResult is ApiSuccess) {
            val success = apiResult.data
            // The state is marked done before navigation starts. The cast that follows requires
            // sessionStore to be a DeepLinkRouter at runtime; otherwise it throws
            // ClassCastException.
            uiState.update { it.copy(createAccount = CreateAccountDone) }
            (sessionStore as DeepLinkRouter).navigateToHomeWithOnboarding()
        }
        if (apiResult is ApiError) {
            handleSignUpFailure(apiResult.message)
        }
    }

    /**
     * Resets only createAccount to idle, which also clears a failed or SMS error status;
     * errorMessage and smsCode keep their values.
     */
    fun clearEmailError() {
        uiState.update {
            it.copy(createAccount = CreateAccountIdle)
        }
    }

    /**
     * Resets only resendCode to idle; errorMessage and the other fields are unchanged.
     */
    fun clearPasswordError() {
        uiState.update {
            it.copy(resendCode = ResendIdle)
        }
    }

    /**
     * Parses the error body as CreateAccountError. Only code extensibility_error with one of four
     * SMS descriptions produces the SMS error status. Every other parsed body becomes
     * CreateAccountFailed, with text from getErrorMessage that falls back to the invalid-password
     * string.
     */
    internal fun handleSignUpFailure(string: String) {
        val currentState = uiState
        try {
            val signUpError = Gson().fromJson(string, CreateAccountError::class.java)
            val errorCode = signUpError.code
            val context = application
            if (!errorCode.isNullOrEmpty() && signUpError.code == "extensibility_error") {
                val error = signUpError.description
                // Example: code extensibility_error with description sms_verification_code_expired
                // sets SmsErrorStatus, the did-not-arrive text and SmsCodeErrorState. The same
                // code with any other description falls through to the generic failure below.
                if (!error.isNullOrEmpty() && (signUpError.description == "sms_verification_failed"
                            || signUpError.description == "sms_verification_code_expired"
                            || signUpError.description == "sms_code_sending_generic_error"
                            || signUpError.description == "sms_verification_china_not_enabled")
                ) {
                    errorText = when (signUpError.description) {
                        "sms_verification_failed" -> context.getString(R.string.sms_failure_error_text)
                        "sms_verification_code_expired" -> context.getString(R.string.sms_did_not_arrive_error_text)
                        "sms_code_sending_generic_error" -> context.getString(R.string.error_text)
                        "sms_verification_china_not_enabled" -> context.getString(R.string.sms_default_error_text)
                        else -> context.getString(R.string.sms_default_error_text)
                    }
                    currentState.update {
                        it.copy(
                            createAccount = SmsErrorStatus,
                            errorMessage = errorText,
                            smsCode = SmsCodeErrorState
                        )
                    }
                    // Returning here keeps the generic failure update below from overwriting the
                    // SMS status and text.
                    return
                }
            }
            currentState.update {
                it.copy(
                    createAccount = CreateAccountFailed,
                    errorMessage = getErrorMessage(signUpError, context.getString(R.string.password_invalid)),
                    smsCode = FieldErrorState
                )
            }
        } catch (exception: Exception) {
            // Any exception while parsing or reading fields, such as a body that is not JSON, only
            // sets CreateAccountFailed and leaves errorMessage and smsCode as they were.
            currentState.update {
                it.copy(createAccount = CreateAccountFailed)
            }
        }
    }

    /**
     * Writes the result to smsCode. An empty password gives EmptyFieldState, five chars such as
     * abc12 give ShortPasswordState, and six or more give ValidPasswordState.
     */
    fun validatePassword() {
        if (password.isEmpty()) {
            uiState.update { it.copy(smsCode = EmptyFieldState) }
        } else if (password.length < 6) {
            uiState.update {
                it.copy(smsCode = ShortPasswordState)
            }
        } else {
            uiState.update { it.copy(smsCode = ValidPasswordState) }
        }
    }

    companion object {
        /**
         * Runs loginFailure in the view model's own scope, so the work is cancelled when the view
         * model is cleared.
         */
        fun startSignUp(viewModel: SignUpViewModel2, password: String) {
            viewModel.viewModelScope.launch { viewModel.loginFailure(password) }
        }

        /**
         * Example: message sms_verification_required sets CodeSent with the auth error text. Code
         * extensibility_error with description sms_verification_max_send_attempts sets
         * ResendFailed with the max-attempts text. Any other parsed body sets ResendFailed and
         * FieldErrorState with text from getErrorMessage.
         */
        fun handleSignUpError(viewModel: SignUpViewModel2, string: String) {
            val context: Context = viewModel.application
            val currentState = viewModel.uiState
            try {
                val signUpError = Gson().fromJson(string, CreateAccountError::class.java)
                if (!signUpError.message.isNullOrEmpty() && signUpError.message == "sms_verification_required") {
                    currentState.update {
                        it.copy(resendCode = CodeSent, errorMessage = context.getString(R.string.auth_error))
                    }
                } else {
                    val errorCode = signUpError.code
                    if (!errorCode.isNullOrEmpty() && signUpError.description.isNullOrEmpty().not() && signUpError.code == "extensibility_error" && signUpError.description == "sms_verification_max_send_attempts") {
                        currentState.update {
                            it.copy(resendCode = ResendFailed, errorMessage = context.getString(R.string.verify_max_otp_attempts_text))
                        }
                    } else {
                        currentState.update {
                            it.copy(resendCode = ResendFailed, errorMessage = getErrorMessage(signUpError, context.getString(R.string.password_invalid)), smsCode = FieldErrorState)
                        }
                    }
                }
            } catch (exception: Exception) {
                // A parse or field-access failure sets ResendUnknown and keeps the previous
                // errorMessage.
                currentState.update {
                    it.copy(resendCode = ResendUnknown)
                }
            }
        }
    }
}
