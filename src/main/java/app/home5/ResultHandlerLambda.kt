/*
 * Fetches the user profile and, on success, copies its first name into the home UI state as the
 * user name. Any other result leaves the state as it was.
 */
package app.home5

import account.profile.ProfileSuccess
import kotlinx.coroutines.flow.update

internal class ResultHandlerLambda(
    private val viewModel: HomeViewModel
) {
    suspend operator fun invoke() {
        when (val result = viewModel.userRepository.fetchProfile()) {
            is ProfileSuccess -> {
                // The screen greets the customer by first name.
                viewModel.uiStateHolder.state.update { it.copy(userName = result.profile.firstName) }
            }

            else -> Unit
        }
    }
}
