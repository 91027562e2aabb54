package app.subscription.polling

/** Where the poll for a new subscription's activation stands. */
sealed class DefaultState

/**
 * Each state is a stateless singleton, so states compare by identity and carry no data.
 */
object PollingIdle : DefaultState()
object PollingStarted : DefaultState()
object PollingInProgress : DefaultState()
object PollingSucceeded : DefaultState()
object PollingFailed : DefaultState()
object PollingTimedOut : DefaultState()
