/*
 * No-argument action whose effect is fixed by kind: 0 logs a rewards link event and then
 * navigates, 1 goes back, and any other value marks the drawer open in the UI state.
 */
package app.home.cards2

import app.home5.HomeViewModel
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination

class HomeViewModelAction(
    val viewModel: HomeViewModel,
    val kind: Int
) : Function0<Unit> {

    override fun invoke() {
        when (kind) {
            0 -> {
                val viewModel = this.viewModel
                viewModel.homeTracker.sendLinkEvent("your rewards", "")
                viewModel.navigate(NavigatorDestination.SelveVanDestination)
            }
            1 -> viewModel.back()
            else -> {
                val state = viewModel.uiStateHolder.state
                // Retries until compareAndSet succeeds, each time copying the state with
                // isDrawerOpen set to true and every other field left unchanged.
                do {
                    val expected = state.value
                    val current = state.value
                } while (!state.compareAndSet(expected, current.copy(isDrawerOpen = true)))
            }
        }
    }
}
