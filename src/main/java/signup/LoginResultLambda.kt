/*
 * Suspend callable that runs the sign-in use case once and reacts to its result on the view model.
 * Success refreshes verification, flags and marketing settings, records the login time, tracks the
 * event, navigates home and sets LoginSucceeded; cancellation resets state to LoginIdle; errors
 * and unsupported markets only show feedback.
 */
package signup

import android.app.Activity
import analytics.event.LoginSuccessEvent
import app.auth.SignInUseCase
import auth2.LoginFailed
import auth2.CredentialsSuccess
import auth2.LoginCanceled
import auth2.LoginError
import auth2.UnsupportedMarket
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlinx.coroutines.flow.update

internal class LoginResultLambda(
    private val viewModel: SignUpViewModel,
    private val activity: Activity,
) {
    suspend operator fun invoke() {
        with(viewModel) {
            // lastNameState holds the use case that completes the sign-in with the back end.
            val result = lastNameState.value()
            when (result) {
                is CredentialsSuccess -> {
                    verificationService.resolve()
                    featureFlags.refreshFlags()
                    featureFlags.setOverrideFlag(true)
                    marketingSettings.load()

                    // Stores the same login time in both timestamp slots.
                    val loginTime = smsCodeState.extra.currentTimeSeconds()
                    val timestamps = smsCodeState.source
                    timestamps.primaryStore.setSessionStartTime(loginTime)
                    timestamps.secondaryStore.setSessionStartTime(loginTime)
                    analytics.listener.track(LoginSuccessEvent(mapOf("login_type" to "universal")))
                    navigator.navigate(NavigatorDestination.HomeScreenDestination, true)
                    // State changes only after navigate returns.
                    stateHolder.state.update { LoginSucceeded }
                }
                is LoginCanceled -> {
                    analytics.logLoginFailure("Canceled")
                    stateHolder.state.update { LoginIdle }
                }
                is LoginError -> with(result) {
                    // A null error skips the failure log but still shows the message; neither
                    // error branch changes state.
                    error?.let { analytics.logLoginFailure(it) }
                    showErrorMessage(activity, "failure", true)
                }
                is UnsupportedMarket -> {
                    showUnsupportedMarket(false)
                }

                LoginFailed -> {
                    showErrorMessage(activity, "authentication error", true)
                }

                else -> {
                }
            }
        }
    }
}
