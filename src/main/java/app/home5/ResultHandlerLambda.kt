package app.home5

import account.profile.ProfileError
import account.profile.ProfileSuccess
import app.subscription.manage.DispatchingLambda

internal class ResultHandlerLambda(
    private val viewModel: HomeViewModel
) {
    suspend operator fun invoke() {
        // A profile error is ignored on purpose here: the UI state keeps its previous profile and
        // nothing is logged.
        when (val result = viewModel.userRepository.fetchProfile()) {
            is ProfileSuccess -> {
                // The whole view model travels with the result so the dispatched action can read
                // it.
                viewModel.uiStateHolder.dispatch(DispatchingLambda.UpdateProfile(viewModel, result))
            }

            is ProfileError -> Unit
        }
    }
}
