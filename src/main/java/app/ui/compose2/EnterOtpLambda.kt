/*
 * Wraps a suspend callback that ignores its coroutine scope and sends a screen-view analytics
 * event for OTP entry through the view model's error reporter.
 */
package app.ui.compose2

import analytics.event.ScreenViewEvent
import analytics.AnalyticsEvents
import kotlinx.coroutines.CoroutineScope
import signup.SignUpViewModel2

// Reports the OTP entry screen view.
class EnterOtpLambda(val viewModel: SignUpViewModel2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.errorReporter.track(ScreenViewEvent(AnalyticsEvents.screenView("enter_otp", "enter_otp")))
    }
}
