package app.subscription.manage

import U.O1_2

/**
 * Suspends on the sheet state's c operation.
 */
class ScreenDelayLambda(val sheetState: O1_2) {
    suspend operator fun invoke(scope: dn.C_2) {
        sheetState.c()
    }
}
