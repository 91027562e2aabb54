/*
 * Refetches the profile and copies its employee flag into the screen state. Any non-success result
 * leaves the state untouched, whereas MarketConfigLoader treats failure as not an employee.
 */
package app.main

import account.profile.ProfileSuccess
import kotlinx.coroutines.flow.update
import userprofile.isEmployee

internal class SyncStateLambda(
    private val viewModel: MainViewModel,
) {
    suspend operator fun invoke() {
        val result = viewModel.profileFetcher.fetchProfile()

        if (result is ProfileSuccess) {
            val isEmployee = result.profile.isEmployee()

            viewModel.screenStateHolder.state.update { oldState ->
                oldState.copy(isEmployee = isEmployee)
            }
        }
    }
}
