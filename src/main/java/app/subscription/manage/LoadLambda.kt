package app.subscription.manage

import U.O1_2

/**
 * Suspends until sheetState.c() returns.
 */
suspend inline fun Load(sheetState: O1_2) { sheetState.c() }
