/*
 * Rebuilds the loaded CategoriesData with fresh item-count, on-sale and login values and publishes
 * it as a new CategoriesUiState. Returns without publishing if settings, a LoadedState or
 * CategoriesData are absent.
 */
package app.bag6

import app.productlist.countItems
import orderbag.isOnSale
import app.di5.LoadedState

internal suspend fun categoryStateUpdate(model: BagViewModel) {
    val currentSettings = model.bagDataSource.load() ?: return
    val dataState = model.uiState.value.state as? LoadedState<*> ?: return
    val savedState = dataState.data as CategoriesData? ?: return

    // Stays false unless the eligibility check passes for the busy flag's current value.
    var isLoggedIn = false
    val sessionActive = model.busyFlag.isEnabled()
    if (model.eligibilityCheck.check(sessionActive)) {
        isLoggedIn = model.bagDataSource.isAvailable()
    }

    // Retry until the new state is published without a concurrent change in between
    while (true) {
        val invalid = model.stateHolder.state
        val value = invalid.value

        val isApp = currentSettings.countItems()
        val isV4 = currentSettings.isOnSale()

        val next = savedState.run {
            CategoriesData(categories, isApp, isV4, cart, isLoggedIn, lastOrders)
        }

        val newLoaded = LoadedState(next)
        // Fails if another writer replaced the value after it was read, so the loop rebuilds and
        // retries.
        if (invalid.compareAndSet(value, CategoriesUiState(newLoaded))) {
            break
        }
    }
}
