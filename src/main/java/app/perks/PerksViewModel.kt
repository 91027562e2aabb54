/*
 * Loads a user's past rewards into screen state and reports analytics on the way. fetchPastRewards
 * first publishes a ThemeConfig state. In viewModelScope it then awaits the fetcher and replaces
 * that state with an error or loaded state. Screens observe viewState, a read-only view of the
 * holder's flow, so every state change made here reaches them.
 */
package app.perks

import analytics.AnalyticsEvents
import analytics.event.CompositeAnalyticsListener
import analytics.event.GenericErrorEvent
import analytics.event.ScreenViewEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di5.ErrorState
import app.di5.LoadedState
import app.di5.ThemeConfig
import app.localisation.TranslationResolver
import app.receiver.IntentFilterEvent
import app.rewards.viewstate.PastRewardsViewState
import app.state.StateHolder
import app.translations.StringResource
import app.subscription.NoPastRewards
import app.subscription.PastRewardsFetcher
import app.subscription.PastRewardsSuccess
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PerksViewModel(
    private val repository: PastRewardsFetcher,
    private val router: TranslationResolver,
    private val tracker: IntentFilterEvent,
    private val stateHolder: StateHolder<PastRewardsViewState>
) : ViewModel() {

    val viewState: StateFlow<PastRewardsViewState> = stateHolder.state.asStateFlow()

    /** The translation of [key], for the screen's error texts. */
    fun dynamicText(key: StringResource): String = router.getLocalisedText(key)

    fun fetchPastRewards() {
        // The placeholder replaces whatever state was shown before, so a repeated call resets the
        // screen before its new result arrives.
        stateHolder.state.update { PastRewardsViewState(ThemeConfig) }

        viewModelScope.launch {
            when (val result = repository.fetchPastRewards()) {
                // An empty history is treated as a failure: a generic error event is tracked and
                // the screen shows ErrorState.
                NoPastRewards -> {
                    (tracker.source as CompositeAnalyticsListener).trackEvent(
                        GenericErrorEvent(AnalyticsEvents.errorProperties("NA", "get past rewards from local", "no rewards found", "past rewards"))
                    )
                    stateHolder.state.update { PastRewardsViewState(ErrorState()) }
                }
                is PastRewardsSuccess -> {
                    // The fetched rewards are passed straight into LoadedState for the screen to
                    // render.
                    stateHolder.state.update { PastRewardsViewState(LoadedState(result.rewards)) }
                }
            }
        }

        (tracker.source as CompositeAnalyticsListener)
            .trackScreenView(
                ScreenViewEvent(AnalyticsEvents.create("redeemed and expired perks", "perks"))
            )
    }
}
