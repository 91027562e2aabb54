package app.home5

internal suspend fun HomeViewModel.showPromptLambda() {
            // The repository records the prompt, and the UI state flag mirrors it.
            deliveryRepository.showPrompt(true, false)
            uiStateHolder.updateState(uiStateHolder.uiState) {
                uiStateHolder.uiState.value.copy(showedSoftAskPrompt = true)
            }
        }
