/*
 * Refreshes the active state, fetches the user's profile and writes the outcome into the wallet UI
 * state. A failed fetch sets an error state. A successful one starts a QR code refresh, works out
 * whether screenshots are disabled and stores the profile as loaded. For employees, the profile is
 * then passed through the deep-link handler, and its result replaces the loaded data.
 */
package app.subscription10

import account.profile.FailureState
import account.profile.ProfileSuccess
import userprofile.isEmployee
import app.di5.ErrorState
import app.di5.LoadedState
import app.state.StateHolder
import com.valranor.android.shared.account.domain.model.Profile
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class ProfileLoader(
    private val session: WalletViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val holder: StateHolder<WalletUiState> = session.uiStateHolder
        session.refreshActiveState()
        val result = session.accountSource.fetchProfile()
        val resolved: Profile? = when (result) {
            is FailureState -> null
            is ProfileSuccess -> result.profile
        }
        if (resolved == null) {
            holder.state.update { current ->
                current.copy(profileState = ErrorState(msg = ""))
            }
        } else {
            val employee: Boolean = resolved.isEmployee()
            // The QR refresh runs as a separate coroutine and is forced only for employees, so the
            // state updates below do not wait for it.
            session.viewModelScope.launch(
                block = QrCodeRefreshAction(
                    viewModel = session,
                    forceRefresh = employee
                )
            )
            val provider = session.featureFlagStore
            // Never disabled while running under instrumentation tests
            val screenshotDisabled: Boolean =
                if (isRunningUnderTests()) false else (provider.isFlagEnabled(
                    flag = FeatureFlag.MOBILE_DISABLE_SCREENSHOT_QR_CODE,
                    defaultValue = false
                ) || employee)
            holder.state.update { current ->
                current.copy(
                    isEmployee = employee,
                    screenshotDisabled = screenshotDisabled,
                    profileState = LoadedState(data = resolved)
                )
            }
            if (employee) {
                val stored: Profile? = session.deepLinkHandler.updateProfile(profile = resolved)
                // The handler may return null, which is still wrapped as LoadedState.
                holder.state.update { current ->
                    current.copy(profileState = LoadedState(data = stored))
                }
            }
            return
        }
    }
}
