package app.sync2

import app.paymentsource.PaymentSourceRepository
import app.paymentsource.PaymentSourceStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the fetch on the IO dispatcher so a blocking read does not stall the caller's thread; the
 * store write then happens back on the caller's context.
 */
class TimeSyncer (
    private val state: PaymentSourceRepository,
    private val source: PaymentSourceStore
) {
    suspend fun sync() {
        // Read the time off the main thread, then store it
        val time = withContext(Dispatchers.IO) {
            source.fetchTime()
        }
        state.time = time
    }
}
