/*
 * Sets the popup FMO flag to true in the primary and fallback stores, then in UI state.
 */
package app.home5

import kotlinx.coroutines.flow.update

internal suspend fun HomeViewModel.setLoadingStateLambda() {
        loyaltyStarsLoader.primary.setPopupFmoState(true)
        loyaltyStarsLoader.fallback.setPopupFmoState(true)
        uiStateHolder.state.update {
            it.copy(popUpFMO = true)
        }
}
