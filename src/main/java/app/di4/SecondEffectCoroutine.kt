package app.di4

import U.O1_2

/**
 * Suspends the caller until modalSheetState.c() returns.
 */
private suspend fun secondEffectCoroutine(modalSheetState: O1_2) {
    modalSheetState.c()
}
