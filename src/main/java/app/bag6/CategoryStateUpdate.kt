package app.bag6

import app.common.AppInjector
import app.di5.LoadedState

internal suspend fun categoryStateUpdate(model: BagViewModel) {
    // Any missing input (no settings, a state that is not loaded, or no saved filter) ends the
    // update without writing anything.
    val currentSettings = model.promoInteractor.load() ?: return
    val dataState = model.uiState.state.value.content as? LoadedState ?: return
    val savedState = dataState.data as FilterState? ?: return

    // This stays false unless analytics is enabled for the current session.
    var isLoggedIn = false
    val sessionActive = model.sessionStore.session.isActive()
    if (model.analytics.isEnabled(sessionActive)) {
        isLoggedIn = model.priceFormatter.fetchOrderData()
    }

    // Retry until the new state is published without a concurrent change in between
    while (true) {
        val invalid = model.configuration.state
        val value = invalid.value

        val isApp = AppInjector.countOf(currentSettings)
        val isV4 = AppInjector.isActive(currentSettings)

        val next = savedState.run {
            FilterState(categories, isApp, isV4, settings, isLoggedIn, entries)
        }

        val newLoaded = LoadedState(next)
        // compareAndSet fails if another writer replaced the state after it was read, so the loop
        // rebuilds from the fresh value; the read state is not used in the new one, so the retry
        // only guards against overwriting.
        if (invalid.compareAndSet(value, ScreenState(newLoaded))) {
            break
        }
    }
}
