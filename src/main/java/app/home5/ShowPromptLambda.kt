package app.home5

import kotlinx.coroutines.flow.update

internal suspend fun HomeViewModel.showPromptLambda() {
            // The repository records the prompt, and the UI state flag mirrors it.
            // (in both stores: the soft ask shown, and no longer the first time)
            loyaltyStarsLoader.primary.setSoftAskState(true)
            loyaltyStarsLoader.fallback.setSoftAskState(true)
            loyaltyStarsLoader.primary.setAllowFirstTimeSoftAskState(false)
            loyaltyStarsLoader.fallback.setAllowFirstTimeSoftAskState(false)
            uiStateHolder.state.update {
                it.copy(showedSoftAskPrompt = true)
            }
        }
