package app.di4

import U.O1_2

/**
 * Suspends the caller until modalSheetMenuState.e() returns.
 */
private suspend fun firstEffectCoroutine(modalSheetMenuState: O1_2) {
    modalSheetMenuState.e()
}
