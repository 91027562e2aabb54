package signup

import android.app.Activity
import analytics.event.LoginSuccessEvent
import app.auth.SignInUseCase
import app.state.PagerState
import auth2.ApiError
import auth2.AuthenticationError
import auth2.CredentialsSuccess
import auth2.LoginCanceled
import auth2.LoginError
import auth2.NetworkError
import auth2.UnsupportedMarket
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlinx.coroutines.flow.update

internal class LoginResultLambda(
    private val viewModel: SignUpViewModel,
    private val activity: Activity,
) {
    suspend operator fun invoke() {
        with(viewModel) {
            // The cast fails with ClassCastException unless lastNameState holds a SignInUseCase,
            // so that state must be set before this runs.
            val result = (lastNameState.value as SignInUseCase).signIn()
            when (result) {
                is CredentialsSuccess -> {
                    // Market, flags and marketing settings are loaded before navigating, so the
                    // home screen starts with them in place.
                    verificationService.resolveMarket()
                    signUpUseCase.refreshFlags()
                    signUpUseCase.setOverrideFlag(true)
                    marketingSettings.load()
                    resendCodeUseCase.track()

                    // Stores the same login time in both timestamp slots.
                    val loginTime = smsCodeState.clock.now()
                    val timestamps = smsCodeState.timestamps
                    // Both slots get one clock reading, so they never differ after a successful
                    // login.
                    timestamps.primary.set(loginTime)
                    timestamps.secondary.set(loginTime)
                    analytics.analytics.log(LoginSuccessEvent(mapOf("login_type" to "universal")))
                    // Navigation comes before the pager state changes to LoginSuccessState.
                    navigator.navigate(NavigatorDestination.HomeScreenDestination, true)
                    stateHolder.state.update { PagerState.LoginSuccessState }
                }
                is LoginCanceled -> {
                    analytics.logLoginFailure("Canceled")
                    stateHolder.state.update { PagerState.LoginCanceledState }
                }
                is LoginError -> with(result) {
                    // A LoginError with a null error is not logged, but the failure message is
                    // still shown.
                    error?.let { analytics.logLoginFailure(it) }
                    showErrorMessage(activity, "failure", true)
                }
                is UnsupportedMarket -> {
                    showUnsupportedMarket(false)
                }

                // Network and API errors end here with no message, analytics or state change.
                NetworkError, ApiError -> {
                }

                AuthenticationError -> {
                    showErrorMessage(activity, "authentication error", true)
                }
            }
        }
    }
}
