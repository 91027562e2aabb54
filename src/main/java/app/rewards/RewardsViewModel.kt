/*
 * Backs the reward eligible items screen, keeping an EligibleItemsViewState in stateHolder and
 * exposing it read-only as stateFlow. On creation it asks whether click-and-collect is enabled,
 * stores the answer as displayCnC and sends one screen-view event. Each category choice sets items
 * to ThemeConfig, then to LoadedState or ErrorState once the repository answers, and failures go
 * to analytics.reportError.
 */
package app.rewards

import analytics.AnalyticsEvents
import analytics.event.CompositeAnalyticsListener
import analytics.event.ScreenViewEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di5.ErrorState
import app.di5.LoadedState
import app.di5.ThemeConfig
import app.di8.ConfigHolder
import app.error.ApiError
import app.error.ApiSuccess
import app.localisation.TranslationResolver
import app.state.StateHolder
import app.subscription.ClickAndCollectChecker
import app.eligibility.EligibleItemsViewState
import com.valranor.android.shared.api.domain.wallet.data.model.EligibleProduct
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.asStateFlow
import app.filter.FilterPair
import kotlinx.coroutines.launch

class RewardsViewModel(
    private val repository: ConfigHolder,
    private val eligibilityUseCase: ClickAndCollectChecker,
    private val navigator: TranslationResolver,
    private val analytics: FilterPair,
    private val stateHolder: StateHolder<EligibleItemsViewState>,
) : ViewModel() {

    // The screen view is reported only once per view model.
    private var rewardsPrompted = false
    private var loadJob: Job? = null
    /**
     * asStateFlow gives observers a read-only view, so state changes only go through
     * stateHolder.editState.
     */
    internal val stateFlow = stateHolder.state.asStateFlow()

    init {
        viewModelScope.launch {
            // The flag is awaited before the state edit, so displayCnC holds the checked value
            // rather than a default.
            val isClickAndCollectEnabled = eligibilityUseCase.isClickAndCollectEnabled()
            stateHolder.editState {
                it.copy(displayCnC = isClickAndCollectEnabled)
            }
            if (!rewardsPrompted) {
                (analytics.tracker as CompositeAnalyticsListener).track(
                    ScreenViewEvent(
                        AnalyticsEvents.create(
                            screenType = "reward eligible items",
                            screenClass = "perks",
                        ),
                    ),
                )
                rewardsPrompted = true
            }
        }
    }

    fun onCategorySelected(id: String?) {
        if (id == null) {
            // A null id never reaches the repository: it is reported with the code "NA" and items
            // become ErrorState.
            analytics.reportError("NA", "get category id", "category id is null", "reward eligible items")
            stateHolder.editState {
                it.copy(
                    items = ErrorState(),
                )
            }
            return
        }

        stateHolder.editState {
            it.copy(
                items = ThemeConfig,
            )
        }
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // Each call starts a new request and cancels the earlier one, so only the latest
            // selection writes to state.
            when (val response = repository.config.loadEligibleItems(id)) {
                is ApiError -> {
                    // The numeric response code is turned into text for the report, together with
                    // the server message and the same screen name.
                    analytics.reportError(response.code.toString(), "get eligible items", response.message, "reward eligible items")
                    stateHolder.editState {
                        it.copy(
                            items = ErrorState(),
                        )
                    }
                }

                is ApiSuccess<*> -> {
                    // The cast to List<EligibleProduct> is unchecked, so the element types are not
                    // verified at runtime here.
                    stateHolder.editState {
                        it.copy(
                            items = LoadedState(response.value as List<EligibleProduct>),
                        )
                    }
                }
            }
        }
    }
}
