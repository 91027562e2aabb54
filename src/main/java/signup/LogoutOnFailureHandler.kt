/*
 * Logs the given message and logs the user out. Only after logout returns does it set the login
 * state: LoginFailed when showError is true, LoginIdle otherwise.
 */
package signup

import android.app.Activity
import kotlinx.coroutines.flow.update

class LogoutOnFailureHandler(
    private val viewModel: SignUpViewModel,
    private val message: String,
    private val activity: Activity,
    private val showError: Boolean,
) {
    suspend fun run() {
        val stateHolder = viewModel.stateHolder
        viewModel.errorLoggerState.value.log("Logout if failure. Message: $message")
        viewModel.logoutUseCase.logout(activity)
        if (showError) {
            stateHolder.state.update { LoginFailed }
        } else {
            stateHolder.state.update { LoginIdle }
        }
    }
}
