/*
 * Runs the wallet start-up sequence on the view model: an optional polling loop, then an optional
 * error-emit job, then profile loading, strictly in that order.
 */
package app.subscription10

import androidx.lifecycle.viewModelScope
import app.di5.ThemeConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ConfigPoller(
    private val session: WalletViewModel,
    private val autoRefresh: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val holder: StateHolder<WalletUiState> = session.uiStateHolder
        val advancedConfig: StateFlow<WalletUiState> = session.subscriptionStateAdapter
        // While the UI state's autoRefresh stays true this loops without returning and clears
        // errorMessage every refreshSeconds (30 gives 30000 ms), so the launches below only happen
        // once auto refresh is turned off.
        if (advancedConfig.value.autoRefresh) {
            delay(advancedConfig.value.refreshSeconds.times(1000))
            while (true) {
                holder.state.update { current -> current.copy(errorMessage = null) }
                if (advancedConfig.value.autoRefresh) {
                    delay(advancedConfig.value.refreshSeconds.times(1000))
                } else {
                    break
                }
            }
        }
        if (autoRefresh) {
            session.viewModelScope.launch(
                block = ErrorEmitAction(viewModel = session),
            )
        }
        // Loading is set before ProfileLoader starts, so the loading state is already in place
        // before the loader writes its result.
        holder.state.update { current ->
            current.copy(profileState = ThemeConfig.Loading)
        }
        session.viewModelScope.launch(
            block = ProfileLoader(session)
        )
    }
}
