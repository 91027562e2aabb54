package app.home5

internal suspend fun HomeViewModel.setLoadingStateLambda() {
        // The loader is marked as loading before the popUpFMO flag is raised.
        loyaltyStarsHolder.loader.setLoading(true)
        uiStateHolder.updateState(uiStateHolder.uiState) {
            uiStateHolder.uiState.value.copy(popUpFMO = true)
        }
}
