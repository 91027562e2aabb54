package signup

import android.app.Activity
import analytics.event.GenericErrorEvent
import analytics.event.LoginSuccessEvent
import analytics.event.UnsupportedMarketEvent
import analytics.AnalyticsEvents
import kotlinx.coroutines.flow.update
import auth2.CredentialsSuccess
import auth2.LoginCanceled
import auth2.LoginError
import auth2.UnsupportedMarket

internal suspend fun SignUpViewModel2.universalLogin(activity: Activity) {
    // The when covers four result types; every branch except CredentialsSuccess starts sign-up and
    // relaunches the tracker with the activity.
    when (val result = snaRepository.signIn()) {
        is CredentialsSuccess -> {
            // Tracked before navigation so the success event is recorded whichever way navigation
            // turns out.
            errorReporter.track(
                    event = LoginSuccessEvent(
                            attributes = mapOf(
                                    "login_type" to "universal"
                            )
                    )
            )
            sessionStore.navigateToHomeWithOnboarding()
            uiState.update { current ->
                current.copy(loginStatus = LoginUiStatus)
            }
        }

        is LoginCanceled -> {
            // Cancel uses the fixed reason "Canceled" and ends in CanceledStatus, while errors and
            // unsupported markets end in ActiveStatus.
            startSignUp("Canceled")
            tracker.launch(activity)
            uiState.update { current -> current.copy(loginStatus = CanceledStatus) }
        }

        is LoginError -> {
            // With a null reason, sign-up is not started at all, yet the tracker still launches.
            result.reason?.let { reason -> startSignUp(reason) }
            tracker.launch(activity)
            uiState.update { current -> current.copy(loginStatus = ActiveStatus) }
        }

        is UnsupportedMarket -> {
            startSignUp("UnSupportedMarket")
            // Two events are sent for this case: the dedicated event and a generic error carrying
            // the fixed login context.
            errorReporter.track(UnsupportedMarketEvent)
            errorReporter.track(
                    GenericErrorEvent(
                            info = AnalyticsEvents.errorInfo(
                                    "NA",
                                    "login",
                                    "un supported market",
                                    "login"
                            )
                    )
            )
            tracker.launch(activity)
            uiState.update { current ->
                current.copy(loginStatus = ActiveStatus)
            }
        }
    }
}
