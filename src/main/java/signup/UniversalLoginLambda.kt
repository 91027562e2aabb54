/*
 * Runs the universal login through snaRepository() and branches on its four result types. Success
 * tracks LoginSuccessEvent, navigates home with onboarding and marks the account done. The cancel,
 * error and unsupported-market branches call startSignUp with a reason where one exists, call
 * tracker.logout with the given Activity, and set createAccount to canceled or failed.
 */
package signup

import android.app.Activity
import analytics.event.GenericErrorEvent
import analytics.event.LoginSuccessEvent
import analytics.event.UnsupportedMarketEvent
import analytics.AnalyticsEvents
import app.navigation3.DeepLinkRouter
import kotlinx.coroutines.flow.update
import auth2.CredentialsSuccess
import auth2.LoginCanceled
import auth2.LoginError
import auth2.UnsupportedMarket

internal suspend fun SignUpViewModel2.universalLogin(activity: Activity) {
    when (val result = snaRepository()) {
        is CredentialsSuccess -> {
            errorReporter.track(
                    LoginSuccessEvent(
                            mapOf(
                                    "login_type" to "universal"
                            )
                    )
            )
            (sessionStore as DeepLinkRouter).navigateToHomeWithOnboarding()
            // Navigation is requested before the state write, and the cast throws if sessionStore
            // is not a DeepLinkRouter.
            uiState.update { current ->
                current.copy(createAccount = CreateAccountDone)
            }
        }

        is LoginCanceled -> {
            SignUpViewModel2.startSignUp(this, "Canceled")
            tracker.logout(activity)
            uiState.update { current -> current.copy(createAccount = CreateAccountCanceled) }
        }

        is LoginError -> {
            // A null error skips startSignUp, but the branch still logs out and marks the account
            // failed.
            result.error?.let { reason -> SignUpViewModel2.startSignUp(this, reason) }
            tracker.logout(activity)
            uiState.update { current -> current.copy(createAccount = CreateAccountFailed) }
        }

        is UnsupportedMarket -> {
            SignUpViewModel2.startSignUp(this, "UnSupportedMarket")
            // An unsupported market is tracked twice: once as the dedicated UnsupportedMarketEvent
            // and once as a GenericErrorEvent built from AnalyticsEvents.errorInfo.
            errorReporter.track(UnsupportedMarketEvent.INSTANCE)
            errorReporter.track(
                    GenericErrorEvent(
                            AnalyticsEvents.errorInfo(
                                    "NA",
                                    "login",
                                    "un supported market",
                                    "login"
                            )
                    )
            )
            tracker.logout(activity)
            uiState.update { current ->
                current.copy(createAccount = CreateAccountFailed)
            }
        }
    }
}
