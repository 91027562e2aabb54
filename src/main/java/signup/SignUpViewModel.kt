/*
 * Runs the sign-up flow. It starts account creation through the SNA sign-up use case and sorts
 * each error into a message, an SMS retry, an SNA check or a final state; on success it signs in
 * with email credentials, logs the signup and opens Home. Results reach the UI through
 * stateHolder.state, which is exposed read-only as stateScope. Error texts go through
 * showErrorMessage, which stops the OTP receiver and logs API and auth failures. Public entry
 * points launch in viewModelScope, and completeSignUp(activity) picks the SNA path or the
 * texted-code path. Several steps are handed to helper classes that receive this view model.
 */
package signup

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonSyntaxException
import com.valranor.android.shared.api.domain.account.data.model.CreateAccountError
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import analytics.event.AccountSignupEvent
import analytics.event.CompositeAnalyticsListener
import analytics.event.GenericErrorEvent
import analytics.event.ScreenViewEvent
import analytics.event.UnsupportedMarketEvent
import app.auth.CheckEmailUseCase
import app.auth.SignInUseCase
import app.auth.SignInWithEmailUseCase
import analytics.AnalyticsEvents
import featureflags.FeatureFlagStore
import auth.AuthRepository
import auth2.CredentialsSuccess
import auth2.LoginCanceled
import auth2.LoginDismissed
import auth2.LoginError
import auth2.LoginFailed as AuthLoginFailed
import auth2.UnsupportedMarket
import app.navigation.Navigator
import account.profile.ErrorCreateAccount
import account.profile.MarketResolver
import account.profile.PreferencesLoader
import account.profile.SignInValidator
import account.profile.SnaSignInUseCase
import account.profile.UpdateRewardsLambda as SnaSignUpCancelled
import account.profile.SignUpSuccess as SnaSignUpSuccess
import account.profile.AccountExists as SnaSignUpUnavailable
import account.profile.Throttled as SnaSignUpUnsupportedMarket
import account.profile.SnaSignUpUseCase
import app.model.PairedHolder
import app.model.PrimaryHolder
import app.state.StateHolder
import auth.analytics.LoginEventTracker
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import session.LocaleSource

/**
 * Dependencies wrapped in Lazy are only created on their first .value access, so the SNA sign-up
 * use case, for example, is not built until a flow starts.
 */
class SignUpViewModel(
    internal val navigator: Navigator,
    internal val passwordState: CheckEmailUseCase,
    private val signInWithEmailUseCase: Lazy<SignInWithEmailUseCase>,
    private val snaSignUpUseCase: Lazy<SnaSignUpUseCase>,
    internal val errorLoggerState: Lazy<CompositeAnalyticsListener>,
    internal val analytics: LoginEventTracker,
    private val otpState: Lazy<OtpState>,
    private val sessionRepository: PrimaryHolder,
    internal val featureFlags: FeatureFlagStore,
    internal val verificationService: MarketResolver,
    internal val marketingSettings: PreferencesLoader,
    internal val smsCodeState: PairedHolder,
    internal val deviceIdProvider: LocaleSource,
    internal val snaRestriction: SnaRestriction,
    internal val loginUseCase: UniversalLoginUseCase,
    internal val signUpUseCase: UniversalLoginUseCase,
    internal val logoutUseCase: AuthRepository,
    internal val validateSignInUseCase: SignInValidator,
    internal val snaSignInUseCase: SnaSignInUseCase,
    internal val lastNameState: Lazy<SignInUseCase>,
    internal val phoneCodeUseCase: PhoneCodeRequest,
    internal val stateHolder: StateHolder<LoginUiState>,
) : ViewModel() {
    /**
     * Read-only view of the state that this class and its helpers set through
     * stateHolder.state.update; collectors see each new value.
     */
    val stateScope = stateHolder.state.asStateFlow()
    /**
     * Reported as the method in both the signup event and the signup-failed analytics.
     */
    private val signUpMethod = "Email"

    /**
     * On creation it logs the screen view, marks the user signed out and clears each per-account
     * user property to null, so values from an earlier session are not attached to sign-up events.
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
        listener.setUserProperty("user_country", null)
        listener.setUserProperty("days_since_signup", null)
        listener.setUserProperty("current_stars_collected", null)
        listener.setUserProperty("total_perks_awarded", null)
        listener.setUserProperty("total_stars_collected", null)
        listener.setUserProperty("total_perks_redeemed", null)
        listener.setUserProperty("subscription_status", null)
        listener.setUserProperty("subscription_period", null)
        listener.setUserProperty("days_since_subscribed", null)
        listener.setUserProperty("pending_sub_status", null)
        listener.setUserProperty("subscription_plan", null)
        listener.setUserProperty("has_ordered_pickup", null)
        listener.setUserProperty("user_type", null)
        listener.setUserProperty("total_pickup_orders", null)
        listener.setUserProperty("total_pickup_value", null)
    }

    fun launchSignUp(activity: Activity) {
        // Returns at once; the SNA sign-up runs in viewModelScope and is cancelled with the view
        // model.
        viewModelScope.launch { signUpFlowCA(activity) }
    }

    /**
     * First SNA attempt, called with false; handleSmsVerificationResult makes the later attempt
     * with true. Success goes on to the email credential sign-in in handleAuthResult, while
     * cancelled, unsupported-market and unavailable results all show one message.
     */
    private suspend fun signUpFlowCA(activity: Activity) {
        when (val response = snaSignUpUseCase.value.signUpWithSna(false)) {
            is ErrorCreateAccount -> {
                val error = response.error
                try {
                    // The invalid_signup code and the recoverable password and mobile-number
                    // errors all end on the same invalid_signup message; anything else is sorted
                    // by handleCreateAccountError.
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
                } catch (e: JsonSyntaxException) {
                    // The text starts with "api error", so showErrorState also logs it as a failed
                    // signup, besides the exception recorded below.
                    showErrorMessage(activity, "api error signup json error", true)
                    errorLoggerState.value.recordException(e)
                }
            }

            SnaSignUpCancelled, SnaSignUpUnsupportedMarket, SnaSignUpUnavailable -> { showErrorMessage(activity, "validate sna from sign up", true) }
            SnaSignUpSuccess -> { handleAuthResult(activity) }
        }
    }

    /**
     * True when the error is a password or mobile-number problem the customer can correct. For
     * example, code "extensibility_error" with message "invalid_password" matches the legacy rule,
     * while code "invalid_password" with a name outside the four listed returns false and goes on
     * to handleCreateAccountError.
     */
    private fun isRecoverableSignUpError(error: CreateAccountError): Boolean {
        val name = error.name
        val code = error.code
        val message = error.message
        val errorDescription = error.description

        // Current password-rule failures are matched by code plus error name.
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

        // Mobile-number failures are told apart by the description, not the message.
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
        // Only CredentialsSuccess finishes the signup. Both auth failures use a text that
        // showErrorState logs as a failed signup, and a cancelled or dismissed login leaves the
        // state unchanged.
        when (val result = signInWithEmailUseCase.value.invoke()) {
            is CredentialsSuccess -> { completeSignUp() }
            is CredentialsSuccess -> { stateHolder.state.update { CredentialsProvided } }
            is AuthLoginFailed -> { showErrorMessage(activity, "complete sign up auth error", true) }
            is UnsupportedMarket -> { showUnsupportedMarket(false) }
            LoginCanceled, LoginDismissed -> {}
            is LoginError -> {
                showErrorMessage(
                    activity,
                    "complete sign up auth error",
                    true,
                )
            }
            else -> {}
        }
    }

    /**
     * Always logs the unsupported-market event and sets MarketNotSupported. The extra generic
     * error event is sent only for a new user, and the call in handleAuthResult passes false.
     */
    internal fun showUnsupportedMarket(isNewUser: Boolean) {
        val listener = analytics.listener
        listener.logEvent(UnsupportedMarketEvent.INSTANCE)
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
        // which relies on that result (handleSnaFailure opens the check, then retries).
        coroutineScope { handleSnaFailure(this@SignUpViewModel, verifyUrl, activity) }
    }

    /**
     * Runs after a successful credential sign-in. Navigation to Home with replaceTop set happens
     * before the state becomes SignUpCompleted.
     */
    private suspend fun completeSignUp() {
        featureFlags.setOverrideFlag(true)
        val deviceId = sessionRepository.source.primaryStore.getPretId()
        // An empty id is reported as an empty pretID; otherwise the stored id is sent.
        val isSignature = deviceId.isNotEmpty()

        analytics.listener.logEvent(
            AccountSignupEvent(
                mapOf(
                    Pair("method", signUpMethod),
                    Pair("country", "NA"),
                    Pair("pretID", if (!isSignature) "" else deviceId),
                ),
            ),
        )

        navigator.navigate(NavigatorDestination.HomeScreenDestination, replaceTop = true)
        stateHolder.state.update { SignUpCompleted }
    }

    fun startSmsVerification(activity: Activity) {
        // Returns at once; the retry runs in viewModelScope, so callers such as
        // handleCreateAccountError do not wait for it.
        viewModelScope.launch { handleSmsVerificationResult(activity) }
    }

    internal suspend fun handleSmsVerificationResult(activity: Activity) {
        // Second SNA attempt, called with true, made after an SMS or SNA error. The listed expiry
        // and required messages are shown as they are, so showErrorState does not log them as
        // failed signups.
        when (val response = snaSignUpUseCase.value.signUpWithSna(true)) {
            is ErrorCreateAccount -> {
                val errorMessage = response.error.message

                when (errorMessage) {
                    "sms_verification_required",
                    "sna_verification_expired",
                    "sms_verification_code_expired",
                    -> {
                        showErrorMessage(activity, response.error.message ?: "", true)
                    }

                    "sna_verification_failed" -> {
                        // After a failed SNA check the number-update screen opens with replaceTop
                        // false, unlike showMobileNumberUpdate, and the error follows.
                        navigator.navigate(NavigatorDestination.MobileNumberUpdateDestination(true), replaceTop = false)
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

            // The result itself is put into the text, so the message names which of the three
            // outcomes came back.
            SnaSignUpCancelled, SnaSignUpUnsupportedMarket, SnaSignUpUnavailable -> { showErrorMessage(activity, "response: $response", true) }
            SnaSignUpSuccess -> { handleAuthResult(activity) }
        }
    }

    /**
     * Branches are checked in order, so a missing code or description wins over every later rule:
     * a null code with message sna_verification_required still only shows an error. Example: code
     * extensibility_error with description voip_number shows "EXTENSIBILITY_ERROR
     * errorDescription: voip_number".
     */
    private fun handleCreateAccountError(activity: Activity, error: CreateAccountError) {
        val errorCode = error.code
        val errorDescription = error.description
        val errorMessage = error.message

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
            // SMS-related extensibility errors retry through the second SNA attempt instead of
            // showing an error.
            startSmsVerification(activity)
        } else if (errorMessage == "sna_verification_required") {
            // This rule checks the message only, whatever the code. Without a URL there is nothing
            // to open, so the state becomes SnaVerificationUnavailable; with one, snaVerifyFlow
            // runs in a new coroutine.
            val errorURl = error.url
            if (errorURl == null) {
                stateHolder.state.update { SnaVerificationUnavailable }
            } else {
                viewModelScope.launch { snaVerifyFlow(errorURl, activity) }
            }
        } else {
            // The text starts with "api error", so this fallback is logged as a failed signup.
            showErrorMessage(activity, "api error other", true)
        }
    }

    /**
     * The work is launched and the caller goes on before the OTP receiver is stopped or analytics
     * are sent.
     */
    internal fun showErrorMessage(activity: Activity, loginError: String, stayInactive: Boolean) {
        viewModelScope.launch {
            showErrorState(
                loginError,
                activity,
                stayInactive,
            )
        }
    }

    fun showMobileNumberUpdate(activity: Activity) {
        // Navigation happens first. The error text that follows is not an api or auth error, so it
        // only stops the OTP receiver.
        navigator.navigate(
            NavigatorDestination.MobileNumberUpdateDestination(true),
            replaceTop = true,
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
        // Every error path stops the OTP receiver first, whatever the text.
        otpState.value.stopOtpReceiver(activity)
        // Only texts beginning "api error" or "complete sign up auth error" count as failed
        // signups; for example, "api error other" is logged while "validate sna other" is not.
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

    /** Logs the half-finished session out, then shows the error (or returns to idle). */
    internal fun logoutIfFailure(activity: Activity, message: String, showError: Boolean) {
        viewModelScope.launch { LogoutOnFailureHandler(this@SignUpViewModel, message, activity, showError).run() }
    }

    /** The start of the network authentication, for analytics. */
    internal suspend fun prepareAccountCreation() = SnaEventLambda(this)()

    /** The number is verified by a texted code: it is sent and the code screen opens (SmsSignInHandler). */
    internal fun continueSignIn(activity: Activity) {
        viewModelScope.launch {
            // The pending flag is set for the whole SMS handler run and cleared in finally, so an
            // exception or cancellation still clears it.
            phoneCodeUseCase.isPending = true
            try {
                SmsSignInHandler(this@SignUpViewModel, activity).run()
            } finally {
                phoneCodeUseCase.isPending = false
            }
        }
    }

    /** Opens the network check's URL, then signs in with its result (handleSnaSuccess). */
    internal suspend fun openVerificationUrl(url: String, activity: Activity) =
        coroutineScope { handleSnaSuccess(this@SignUpViewModel, url, activity) }

    /** The number is verified: the sign-in completes with the back end and Home opens (LoginResultLambda). */
    internal fun completeSignIn(activity: Activity) {
        viewModelScope.launch { LoginResultLambda(this@SignUpViewModel, activity)() }
    }

    internal fun showPhoneVerificationError(activity: Activity) {
        showErrorMessage(activity, "phone verification error", true)
        // The state becomes LoginFailed right away, before the launched showErrorState runs.
        stateHolder.state.update { LoginFailed }
    }

    /** The hosted page found the account: the customer signs in instead. */
    internal fun signInExistingAccount(activity: Activity) {
        viewModelScope.launch { LoginResultHandler(this@SignUpViewModel, activity).run() }
    }

    /** A new account verifies its number before Home: by the network when it can, else by a texted code. */
    internal fun completeSignUp(activity: Activity) {
        // The SNA path needs the flag on and no restriction; otherwise the texted-code path runs.
        // Both return at once, with their work running in viewModelScope.
        if (featureFlags.isFlagEnabled(FeatureFlag.SNA_AUTH_VALIDATION, false) && !snaRestriction.isRestricted) {
            launchSignUp(activity)
        } else {
            continueSignIn(activity)
        }
    }
}
