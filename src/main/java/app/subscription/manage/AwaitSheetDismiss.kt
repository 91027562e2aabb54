package app.subscription.manage

import U.O1_2

/**
 * Suspends in e() on the sheet state; nothing else runs here.
 */
class AwaitSheetDismiss(
    val sheetState: O1_2
) : suspend (dn.C_2) -> Unit {

    override suspend fun invoke(scope: dn.C_2) {
        sheetState.e()
    }
}
