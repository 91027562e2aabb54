/*
 * Carries out a login attempt and turns its outcome into analytics, navigation, view model calls
 * and updates of viewModel.stateHolder.state. run() tracks the sign-in button, picks the
 * verification method, calls the login use case and dispatches on the LoginResult subtype. When an
 * account must be created, run() calls signInWithSna(false) and hands the ApiResult to
 * handleCreateAccountResult. That method parses an error body with Gson into CreateAccountError
 * and routes on its message and code.
 */
package signup

import android.app.Activity
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsEvents
import analytics.event.CustomEvent
import analytics.event.LoginSuccessEvent
import analytics.event.SelectContentEvent
import app.error.ApiError
import app.error.ApiResult
import app.error.ApiSuccess
import app.comparisons.getErrorMessage
import com.google.gson.Gson
import com.valranor.android.R
import com.google.gson.JsonSyntaxException
import com.valranor.android.shared.api.domain.account.data.model.CreateAccountError
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LoginResultHandler(
    private val viewModel: SignUpViewModel,
    private val activity: Activity,
) {
    suspend fun run() {
        val stateHolder = viewModel.stateHolder
        val analytics = viewModel.analytics
        val featureFlags = viewModel.featureFlags

        analytics.listener.track(CustomEvent("login_initiated", mapOf("login_type" to "universal")))
        analytics.listener.track(SelectContentEvent(AnalyticsEvents.buttonParams("button", "sign in", "unlock")))
        val deviceId = viewModel.deviceIdProvider.getOrCreateId()
        // Becomes "sna" only when SNA_AUTH_VALIDATION is enabled and snaRestriction.isRestricted
        // is false; every other combination yields "sms".
        val verificationMethod =
            if (featureFlags.isFlagEnabled(FeatureFlag.SNA_AUTH_VALIDATION, false) && !viewModel.snaRestriction.isRestricted) "sna" else "sms"

        when (val result = viewModel.loginUseCase.login(activity, verificationMethod, deviceId)) {
            is LoginResult.Success -> {
                // These reloads run in order before the session start time is stored and before
                // the user is sent to the home screen.
                featureFlags.refreshFlags()
                viewModel.verificationService.resolve()
                viewModel.marketingSettings.load()
                val sessionTimestamps = viewModel.smsCodeState
                // One reading of the clock is written to both stores, so they hold the same start
                // time.
                val now = sessionTimestamps.extra.currentTimeSeconds()
                sessionTimestamps.source.primaryStore.setSessionStartTime(now)
                sessionTimestamps.source.secondaryStore.setSessionStartTime(now)
                analytics.listener.track(LoginSuccessEvent(mapOf("login_type" to "universal")))
                viewModel.navigator.navigate(NavigatorDestination.HomeScreenDestination, true)
                stateHolder.state.update { LoginSucceeded }
            }
            is LoginResult.Cancelled -> {
                // A cancel is logged as a failure but returns the state to LoginIdle rather than
                // LoginFailed.
                analytics.logLoginFailure("Canceled")
                stateHolder.state.update { LoginIdle }
            }
            is LoginResult.Failure -> {
                // The failure is logged only when a message is present; logout with the error
                // shown happens either way. AuthenticationFailed below logs out without any
                // analytics.
                result.message?.let { analytics.logLoginFailure(it) }
                viewModel.logoutIfFailure(activity, "login error failure", true)
            }
            LoginResult.AuthenticationFailed -> {
                viewModel.logoutIfFailure(activity, "login error authentication", true)
            }
            is LoginResult.UnsupportedMarket -> {
                analytics.logLoginFailure("UnSupportedMarket")
                viewModel.showUnsupportedMarket(true)
            }
            is LoginResult.AccountCreationRequired -> {
                // prepareAccountCreation is launched on viewModelScope and not awaited, so
                // signInWithSna(false) starts without waiting for it to finish.
                viewModel.viewModelScope.launch { viewModel.prepareAccountCreation() }
                handleCreateAccountResult(viewModel.snaSignInUseCase.signInWithSna(false))
            }
            is LoginResult.VerificationRequired -> {
                viewModel.continueSignIn(activity)
            }
        }
    }

    /**
     * ApiSuccess completes sign-in and ApiError is parsed; any other ApiResult subtype leaves
     * state untouched.
     */
    private fun handleCreateAccountResult(result: ApiResult<*>) {
        val stateHolder = viewModel.stateHolder
        val analytics = viewModel.analytics
        if (result is ApiSuccess) {
            analytics.logSnaResponse("success", null)
            viewModel.completeSignIn(activity)
        }
        if (result is ApiError) {
            try {
                // When fromJson yields null, state becomes LoginFailed and the method returns
                // before any analytics is logged.
                val error = Gson().fromJson(result.message, CreateAccountError::class.java) ?: run {
                    stateHolder.state.update { LoginFailed }
                    return
                }
                // Analytics gets the raw message when present; otherwise getErrorMessage derives
                // one from the error, with R.string.error_text as the fallback text.
                val message = error.message
                if (message != null) {
                    analytics.logSnaResponse("failure", error.message)
                } else {
                    val fallback = activity.getString(R.string.error_text)
                    analytics.logSnaResponse("failure", getErrorMessage(error, fallback))
                }
                when {
                    // Branches are checked in order. A null message or the invalid_user_password
                    // code logs out before any message is matched. A message not listed here
                    // ends the login as failed.
                    message == null || error.code == "invalid_user_password" || message == "sna_sending_generic_error" ->
                        viewModel.logoutIfFailure(activity, "apiErrorMessage: $message errorMessage: $error", true)
                    // With a URL the verification page opens in a launched coroutine; without one
                    // the login ends as LoginFailed.
                    message == "sna_verification_required" -> {
                        val url = error.url
                        if (url != null) {
                            viewModel.viewModelScope.launch { viewModel.openVerificationUrl(url, activity) }
                        } else {
                            stateHolder.state.update { LoginFailed }
                        }
                    }
                    message == "sms_verification_required" ||
                        message == "sms_verification_code_expired" ||
                        message == "sna_verification_result_pending" ||
                        message == "sna_error" ||
                        message == "sna_downstream_error" ->
                        viewModel.continueSignIn(activity)
                    message == "voip_number" ->
                        viewModel.showPhoneVerificationError(activity)
                    else -> stateHolder.state.update { LoginFailed }
                }
            } catch (e: JsonSyntaxException) {
                // Malformed JSON ends the login as failed, and the exception is then passed to the
                // error logger.
                stateHolder.state.update { LoginFailed }
                viewModel.errorLoggerState.value.logException(e)
            }
        }
    }
}
