package signup

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.v_2
import com.valranor.android.shared.api.domain.account.data.model.CreateAccountError
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import app.account.AccountRepository
import analytics.event.AccountSignupEvent
import analytics.event.CompositeAnalyticsListener
import analytics.event.GenericErrorEvent
import analytics.event.ScreenViewEvent
import analytics.event.UnsupportedMarketEvent
import app.auth.CheckEmailUseCase
import app.auth.SignInWithEmailUseCase
import concurrency.CoroutineRunner
import analytics.AnalyticsEvents
import featureflags.FeatureFlagStore
import auth2.CredentialsSuccess
import auth2.LoginCanceled
import login.LoginDismissed
import auth2.LoginError
import login.LoginFailure
import login.LoginSuccess
import auth2.UnsupportedMarket
import app.market.MarketConfigRepository
import metrics.AnalyticsTracker
import app.navigation.Navigator
import platform.PlatformServices
import account.profile.CreateAccountFailure
import account.profile.MarketResolver
import profile.SnaSignUpCancelled
import profile.SnaSignUpSuccess
import profile.SnaSignUpUnavailable
import profile.SnaSignUpUnsupportedMarket
import account.profile.SnaSignUpUseCase
import session.PairedHolder
import app.model.PrimaryHolder
import app.state.StateHolder
import auth.analytics.LoginEventTracker
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Drives the sign-up flow through SNA verification, SMS fallback and final sign-in. It reports
 * every failure through showErrorMessage, which launches its own coroutine.
 */
class SignUpViewModel(
    private val navigator: Navigator,
    private val loginScreenUseCase: Lazy<NavigateToLoginScreenUseCase>,
    private val loginScreenUseCaseMobile: Lazy<NavigateToMobileLoginScreenUseCase>,
    private val forgotPasswordUseCase: Lazy<NavigateToPasswordResetScreenUseCase>,
    private val firstNameState: Lazy<FirstNameState>,
    private val passwordState: CheckEmailUseCase,
    private val locationState: Lazy<LocationState>,
    private val signInWithEmailUseCase: Lazy<SignInWithEmailUseCase>,
    private val snaSignUpUseCase: Lazy<SnaSignUpUseCase>,
    private val errorLoggerState: Lazy<CompositeAnalyticsListener>,
    private val analytics: LoginEventTracker,
    private val otpState: Lazy<OtpState>,
    private val sessionRepository: PrimaryHolder,
    private val accountRepository: AccountRepository,
    private val signUpUseCase: FeatureFlagStore,
    private val resendCodeUseCase: AnalyticsTracker,
    private val verificationService: MarketResolver,
    private val phoneCodeUseCase: CoroutineRunner,
    private val smsCodeState: PairedHolder,
    private val deviceIdProvider: MarketConfigRepository,
    private val platformServices: PlatformServices,
    private val uiState: Lazy<UiState>,
    private val stateHolder: StateHolder,
) : ViewModel() {
    val stateScope = stateHolder.state.asStateFlow()
    private val signUpMethod = "Email"

    /**
     * Opening the screen marks the user as signed out and clears every profile property a previous
     * session may have set. Otherwise a new account would inherit a previous session's stats in
     * analytics.
     */
    init {
        val listener = analytics.listener
        listener.logEvent(
            ScreenViewEvent(
                AnalyticsEvents.screenView(
                    "unlock",
                    "auth",
                ),
            ),
        )
        listener.setUserProperty("user_status", "signed_out")
        listener.removeUserProperty("user_country")
        listener.removeUserProperty("days_since_signup")
        listener.removeUserProperty("current_stars_collected")
        listener.removeUserProperty("total_perks_awarded")
        listener.removeUserProperty("total_stars_collected")
        listener.removeUserProperty("total_perks_redeemed")
        listener.removeUserProperty("subscription_status")
        listener.removeUserProperty("subscription_period")
        listener.removeUserProperty("days_since_subscribed")
        listener.removeUserProperty("pending_sub_status")
        listener.removeUserProperty("subscription_plan")
        listener.removeUserProperty("has_ordered_pickup")
        listener.removeUserProperty("user_type")
        listener.removeUserProperty("total_pickup_orders")
        listener.removeUserProperty("total_pickup_value")
    }

    fun launchSignUp(activity: Activity) {
        viewModelScope.launch { signUpFlowCA(activity) }
    }

    private suspend fun signUpFlowCA(activity: Activity) {
        // Passing false runs the plain attempt. The SMS path in handleSmsVerificationResult
        // repeats the call with true.
        when (val response = snaSignUpUseCase.value.signUpWithSna(false)) {
            is CreateAccountFailure -> {
                val error = response.error
                try {
                    // "invalid_signup" and the recoverable errors produce the same message. Every
                    // other code falls through to the detailed handler.
                    when (error.code) {
                        "invalid_signup" -> {
                            showErrorMessage(activity, "invalid_signup", true)
                        }

                        else -> {
                            if (isRecoverableSignUpError(error)) {
                                showErrorMessage(activity, "invalid_signup", true)
                            } else {
                                handleCreateAccountError(activity, error)
                            }
                        }
                    }
                } catch (e: v_2) {
                    showErrorMessage(activity, "api error signup json error", true)
                    errorLoggerState.value.recordException(e)
                }
            }

            SnaSignUpCancelled, SnaSignUpUnsupportedMarket, SnaSignUpUnavailable -> { showErrorMessage(activity, "validate sna from sign up", true) }
            SnaSignUpSuccess -> { handleAuthResult(activity) }
        }
    }

    /**
     * Matches password and mobile-number errors in both the current "invalid_password" shape and
     * the "extensibility_error" shape. For example, code "extensibility_error" with message
     * "invalid_password" returns true through the legacy check.
     */
    private fun isRecoverableSignUpError(error: CreateAccountError): Boolean {
        val name = error.name
        val code = error.code
        val message = error.message
        val errorDescription = error.description

        val invalidPassword = code == "invalid_password" &&
                (
                        name == "PasswordDictionaryError" ||
                                name == "PasswordStrengthError" ||
                                name == "PasswordNoUserInfoError" ||
                                name == "InternalExtensibilityError"
                        )

        val legacyInvalidPassword = code == "extensibility_error" &&
                (
                        message == "invalid_password" ||
                                name == "PasswordDictionaryError" ||
                                name == "PasswordStrengthError"
                        )

        val invalidMobileNumber = code == "extensibility_error" &&
                (
                        errorDescription == "mobile_number_cannot_be_used" ||
                                errorDescription == "phone_number_invalid" ||
                                errorDescription == "sms_verification_landline_not_supported" ||
                                errorDescription == "sms_verification_china_not_enabled"
                        )

        return invalidMobileNumber || legacyInvalidPassword || invalidPassword
    }

    private suspend fun handleAuthResult(activity: Activity) {
        when (val result = signInWithEmailUseCase.value.invoke()) {
            is LoginSuccess -> { completeSignUp() }
            is CredentialsSuccess -> { stateHolder.state.update { CredentialsProvided } }
            is LoginFailure -> { showErrorMessage(activity, "complete sign up auth error", true) }
            is UnsupportedMarket -> { showUnsupportedMarket(false) }
            // Cancelling or dismissing the login leaves the state unchanged, with no error and no
            // event.
            LoginCanceled, LoginDismissed -> {}
            LoginError -> {
                showErrorMessage(
                    activity,
                    "complete sign up auth error",
                    true,
                )
            }
        }
    }

    /**
     * UnsupportedMarketEvent is always logged. The generic error event is added only for new
     * users, and every caller here passes false.
     */
    private fun showUnsupportedMarket(isNewUser: Boolean) {
        val listener = analytics.listener
        listener.logEvent(UnsupportedMarketEvent)
        if (isNewUser) {
            listener.logEvent(
                GenericErrorEvent(
                    AnalyticsEvents.genericError(
                        "NA",
                        "login",
                        "un supported market",
                        "login",
                    ),
                ),
            )
        }
        stateHolder.state.update { MarketNotSupported }
    }

    private suspend fun snaVerifyFlow(
        verifyUrl: String,
        activity: Activity,
    ) {
        // Verification must finish before the retry, because the retry calls signUpWithSna(true),
        // which relies on that result.
        verificationService.verifySna(verifyUrl)
        handleSmsVerificationResult(activity)
    }

    private suspend fun completeSignUp() {
        // Sets the override flag before navigating, so Home reads the flag already set.
        signUpUseCase.setOverrideFlag(true)
        val isSignature = sessionRepository.session.isSignature()
        val deviceId = deviceIdProvider.id()

        analytics.listener.logEvent(
            AccountSignupEvent(
                mapOf(
                    Pair("method", signUpMethod),
                    Pair("country", "NA"),
                    Pair("pretID", if (!isSignature) "" else deviceId),
                ),
            ),
        )

        // clearLatest = true removes the sign-up screen from the back stack, so Back cannot return
        // to it.
        navigator.navigate(NavigatorDestination.HomeScreenDestination, clearLatest = true)
        stateHolder.state.update { SignUpCompleted }
    }

    fun startSmsVerification(activity: Activity) {
        viewModelScope.launch { handleSmsVerificationResult(activity) }
    }

    private suspend fun handleSmsVerificationResult(activity: Activity) {
        when (val response = snaSignUpUseCase.value.signUpWithSna(true)) {
            is CreateAccountFailure -> {
                val errorMessage = response.error.message

                // This branch switches on message, not code. A null message falls into else.
                when (errorMessage) {
                    "sms_verification_required",
                    "sna_verification_expired",
                    "sms_verification_code_expired",
                    -> {
                        showErrorMessage(activity, response.error.message ?: "", true)
                    }

                    "sna_verification_failed" -> {
                        // Navigation comes first, and the error is then shown by a separate
                        // coroutine.
                        navigator.navigate(NavigatorDestination.MobileNumberUpdateDestination(true), clearLatest = false)
                        showErrorMessage(
                            activity,
                            "sna_verification_failed",
                            true,
                        )
                    }

                    else -> {
                        showErrorMessage(activity, "validate sna other", true)
                    }
                }
            }

            // The response's toString goes into the error text. It does not start with "api
            // error", so it sends no sign-up-failed event.
            SnaSignUpCancelled, SnaSignUpUnsupportedMarket, SnaSignUpUnavailable -> { showErrorMessage(activity, "response: $response", true) }
            SnaSignUpSuccess -> { handleAuthResult(activity) }
        }
    }

    private fun handleCreateAccountError(activity: Activity, error: CreateAccountError) {
        val errorCode = error.code
        val errorDescription = error.description
        val errorMessage = error.message

        // Missing code or description takes the generic extensibility message before any specific
        // branch is checked. The "$errorDescription" text can therefore read "null".
        if (errorCode == null || errorDescription == null || error.error == "error in email - email format validation failed: shop-cypress-test-signup-example") {
            showErrorMessage(activity, "EXTENSIBILITY_ERROR errorDescription: $errorDescription", true)
        } else if (errorCode == "extensibility_error" && errorDescription == "voip_number") {
            showErrorMessage(activity, "EXTENSIBILITY_ERROR errorDescription: $errorDescription", true)
        } else if (errorCode == "extensibility_error" && errorDescription == "dsar_processed_for_account") {
            showErrorMessage(activity, "EXTENSIBILITY_ERROR errorDescription: $errorDescription", true)
        } else if (errorCode == "extensibility_error" && errorDescription == "chargebee_account_exists") {
            showErrorMessage(activity, "EXTENSIBILITY_ERROR errorDescription: $errorDescription", true)
        } else if (errorCode == "extensibility_error" &&
            (
                errorDescription == "sms_verification_required" ||
                    errorMessage == "sms_verification_code_expired" ||
                    errorMessage == "sna_verification_result_pending" ||
                    errorMessage == "sna_error" ||
                    errorMessage == "sna_downstream_error"
                )
        ) {
            startSmsVerification(activity)
        } else if (errorMessage == "sna_verification_required") {
            val errorURl = error.url
            if (errorURl == null) {
                stateHolder.state.update { SnaVerificationUnavailable }
            } else {
                viewModelScope.launch { snaVerifyFlow(errorURl, activity) }
            }
        } else {
            showErrorMessage(activity, "api error other", true)
        }
    }

    /**
     * Callers need not be suspending. The stayInactive value is only passed on to showErrorState.
     */
    private fun showErrorMessage(activity: Activity, loginError: String, stayInactive: Boolean) {
        viewModelScope.launch {
            showErrorState(
                loginError,
                activity,
                stayInactive,
            )
        }
    }

    fun showMobileNumberUpdate(activity: Activity) {
        navigator.navigate(
            NavigatorDestination.MobileNumberUpdateDestination(true),
            clearLatest = true,
        )
        showErrorMessage(
            activity,
            "showMobileNumberUpdateScreen",
            false,
        )
    }

    private suspend fun showErrorState(
        loginError: String,
        activity: Activity,
        stayInactive: Boolean,
    ) {
        // Stops the OTP receiver on every error, so a later code cannot be consumed after the flow
        // failed.
        otpState.value.stopOtpReceiver(activity)
        // Only "api error…" and "complete sign up auth error…" texts count as failed sign-ups in
        // analytics. Renaming those strings changes what is reported.
        if (loginError.startsWith("api error") || loginError.startsWith("complete sign up auth error")) {
            analytics.sendAccountSignupFailed(
                signUpMethod,
                "NA",
                "",
                "signup",
                loginError,
                "signup",
            )
        }
    }
}
