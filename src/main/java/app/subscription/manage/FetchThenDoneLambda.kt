package app.subscription.manage

import U.O1_2
import x2.A_2

/**
 * navController.f() runs only after sheetState.c() has returned, and it is skipped if c() throws.
 */
suspend inline fun FetchThenDone(sheetState: O1_2, navController: A_2) { sheetState.c()
    navController.f() }
