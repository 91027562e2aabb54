package app.subscription.manage

import U.O1_2

/**
 * Suspends until sheetState.e() returns.
 */
suspend inline fun Refresh(sheetState: O1_2) { sheetState.e() }
