/*
 * Dismisses the banner once its flag in the shared home UI state is set.
 */
package app.home.cards2

import androidx.compose.runtime.State
import app.home5.HomeUiState
import app.home5.HomeViewModel
import kotlinx.coroutines.flow.update

internal class DismissEffect(
    private val viewModel: HomeViewModel,
    private val onDismiss: () -> Unit,
    private val state: State<HomeUiState>
) {
    suspend operator fun invoke() {
        if (state.value.shouldKetchBannerUIInvoke) {
            // The flag is cleared before onDismiss runs, so the relaunched effect finds it false
            // and does nothing.
            viewModel.uiStateHolder.state.update { it.copy(shouldKetchBannerUIInvoke = false) }
            onDismiss()
        }
    }
}
