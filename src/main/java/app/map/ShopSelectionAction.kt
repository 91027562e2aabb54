/*
 * Turns an integer action code, fixed at construction, into one no-argument action on
 * SelectShopViewModel, so each instance serves as one screen callback. Code 0 runs a blank search.
 * Code 1 toggles the map and logs the toggle. Code 2 clears the stored location and then runs a
 * blank search. Any other code repeats the current search.
 */
package app.map

import analytics.AnalyticsEvents as ScreenEvents
import analytics.event.SelectContentEvent as ViewSelected
import kotlinx.coroutines.flow.update
import app.dorrarex.FetchingSearchData
import app.dorrarex.SelectShopViewModel

/** Parameterless actions of the shop selection screen, picked by [action]. */
class ShopSelectionAction(
    private val viewModel: SelectShopViewModel,
    private val action: Int,
) : () -> Unit {

    override fun invoke() {
        when (action) {
            0 -> viewModel.searchShops("", null)

            1 -> {
                val stateStore = viewModel.stateStore
                // currentlyShowing is read before the update, so the logged label names the action
                // taken: with displayMap true the map is hidden and "hide map" is tracked.
                val currentlyShowing = stateStore.state.value.displayMap
                stateStore.state.update { it.copy(displayMap = !currentlyShowing) }
                viewModel.errorEvents.session.track(
                    ViewSelected(
                        ScreenEvents.selectContentParams(
                            "button",
                            if (currentlyShowing) "hide map" else "show map",
                            "select order shop",
                        )
                    )
                )
            }

            2 -> {
                // The location is cleared before the search starts, so both steps happen in this
                // order on one click.
                viewModel.stateStore.state.update { it.copy(location = null) }
                viewModel.searchShops("", null)
            }

            else -> {
                // Repeats the current search; a search not in flight searches with an empty address and no
                // coordinates.
                val sm = viewModel.stateStore.state.value.searchState
                val routeAddr = when (sm) {
                    is FetchingSearchData -> sm.searchAddress
                    else -> ""
                }
                val routeCoords = when (sm) {
                    is FetchingSearchData -> sm.searchLocation
                    else -> null
                }
                viewModel.searchShops(routeAddr, routeCoords)
            }
        }
    }
}
