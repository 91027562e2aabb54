package app.subscription.manage

import U.O1_2

/**
 * Suspends on the sheet state's e operation.
 */
class ScreenDelayAwaitLambda(val sheetState: O1_2) {
    suspend operator fun invoke(scope: dn.C_2) {
        sheetState.e()
    }
}
