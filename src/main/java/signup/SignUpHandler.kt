/*
 * Starts account creation by tracking the create-account button and choosing "sna" or "sms" with
 * the same flag-and-restriction test used for login. It then calls the sign-up use case and maps
 * each SignUpResult to one view model action or state update.
 */
package signup

import android.app.Activity
import analytics.AnalyticsEvents
import analytics.event.SelectContentEvent
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import kotlinx.coroutines.flow.update

class SignUpHandler(
    private val viewModel: SignUpViewModel,
    private val activity: Activity,
) {
    suspend fun run() {
        viewModel.analytics.listener.track(SelectContentEvent(AnalyticsEvents.buttonParams("button", "create account", "unlock")))
        val verificationMethod =
            if (viewModel.featureFlags.isFlagEnabled(FeatureFlag.SNA_AUTH_VALIDATION, false) && !viewModel.snaRestriction.isRestricted) "sna" else "sms"

        // Only Cancelled resets state directly to LoginIdle. Failure and Unauthorised both log out
        // with the error shown, and showUnsupportedMarket gets false here where login passes true.
        when (viewModel.signUpUseCase.signUp(activity, verificationMethod)) {
            is SignUpResult.Cancelled -> viewModel.stateHolder.state.update { LoginIdle }
            is SignUpResult.Failure -> viewModel.logoutIfFailure(activity, "signup failure", true)
            is SignUpResult.UnsupportedMarket -> viewModel.showUnsupportedMarket(false)
            is SignUpResult.ExistingAccount -> viewModel.signInExistingAccount(activity)
            is SignUpResult.Success -> viewModel.completeSignUp(activity)
            SignUpResult.Unauthorised -> viewModel.logoutIfFailure(activity, "signup unauthorised", true)
        }
    }
}
