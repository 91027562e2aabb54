package app.subscription9

import U.O1_2

/** Runs the sheet state's suspending operation. */
class SheetDismissSuspender(private val sheetState: O1_2) {
    /**
     * This does nothing except run c on the sheet state held here.
     */
    suspend operator fun invoke() {
        sheetState.c()
    }
}
