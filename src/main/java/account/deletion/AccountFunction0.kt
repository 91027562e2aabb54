/*
 * Runs one of two marketing-preference actions on a PerksViewModel, chosen by kind, and makes each
 * state write as a compare-and-set retry loop. Kind 0 navigates to the preferences destination
 * with the current consents, updates the state twice and launches SaveOptinLambda. Any other kind
 * marks loading and launches LoadOptinStatusLambda.
 */
package account.deletion

import androidx.lifecycle.viewModelScope
import app.home3.LoadOptinStatusLambda
import app.home3.PerksViewModel
import app.home3.SaveOptinLambda
import app.viewstate.MarketingPreferencesViewState
import coroutines.CoroutineBuilders
import loading.LoadStatus
import navigation.PreferencesDestination

class AccountFunction0(
    @JvmField val viewModel: PerksViewModel,
    @JvmField val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val viewModel = this.viewModel
                val stateHolder = viewModel.stateHolder
                // The cast throws ClassCastException if the state holds another type. This
                // snapshot is taken before the writes below, and it is the value SaveOptinLambda
                // receives.
                val viewState = stateHolder.state.value as MarketingPreferencesViewState
                viewModel.navigator.navigate(PreferencesDestination(viewState.primaryConsent, viewState.secondaryConsent))
                val state = stateHolder.state
                var expected: Any?
                var current: MarketingPreferencesViewState
                // Reads, copies and retries until compareAndSet succeeds, so a write by another
                // thread between the read and the set is not lost. Mask 125 has only bit 1 clear,
                // so only the second argument, LOADING, is applied and every other field comes
                // from current.
                do {
                    expected = state.value
                    current = state.value as MarketingPreferencesViewState
                } while (!state.compareAndSet(
                        expected,
                        MarketingPreferencesViewState.`copy$default`(current, null, LoadStatus.LOADING, false, false, null, 125)
                    )
                )
                var expectedAfter: Any?
                var currentAfter: MarketingPreferencesViewState
                // This second loop uses mask 63. It starts after the loading write, so its copy is
                // built from that write's result.
                do {
                    expectedAfter = state.value
                    currentAfter = state.value as MarketingPreferencesViewState
                } while (!state.compareAndSet(
                        expectedAfter,
                        MarketingPreferencesViewState.`copy$default`(currentAfter, null, null, false, false, null, 63)
                    )
                )
                CoroutineBuilders.launch(viewModel.viewModelScope, null, null, SaveOptinLambda(viewModel, viewState, null), 3)
                return Unit
            }
            else -> {
                val viewModel = this.viewModel
                val state = viewModel.stateHolder.state
                var expected: Any?
                var current: MarketingPreferencesViewState
                // Mask 126 clears only bit 0, so the first field becomes LOADING and the rest are
                // kept.
                do {
                    expected = state.value
                    current = state.value as MarketingPreferencesViewState
                } while (!state.compareAndSet(
                        expected,
                        MarketingPreferencesViewState.`copy$default`(current, LoadStatus.LOADING, null, false, false, null, 126)
                    )
                )
                CoroutineBuilders.launch(viewModel.viewModelScope, null, null, LoadOptinStatusLambda(viewModel, null), 3)
                return Unit
            }
        }
    }
}
