package app.touch

import kotlinx.coroutines.delay

/**
 * Waits max(hold, 8) milliseconds, e.g. 8 for hold 5, then fails any pending continuation.
 */
suspend fun PointerEventSequence.timedResume(hold: Long) {
    delay(hold - 8)
    delay(8L)
    pendingContinuation?.resumeWith(Result.failure(AccountRepository(hold)))
}
