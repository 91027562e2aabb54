/*
 * Logs the user out from the given activity. It marks the screen state as logged out, starts
 * logout through the credential launcher, then navigates single-top to onboarding with Home as the
 * callback destination.
 */
package app.main

import android.app.Activity
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlinx.coroutines.flow.update

internal class OnboardingNavLambda(
    private val viewModel: MainViewModel,
    private val activity: Activity,
) {
    suspend operator fun invoke() {
        viewModel.screenStateHolder.state.update { oldState ->
            oldState.copy(isUserLoggedIn = false)
        }

        viewModel.credentialLauncher.launchLogout(activity = activity)

        // Navigating up to the root (Home, popped with the rest) replaces the stack with onboarding.
        viewModel.navigator.navigate(
            destination = NavigatorDestination.OnboardingScreenDestination,
            callback = NavigatorDestination.HomeScreenDestination,
            singleTop = true,
        )
    }
}
