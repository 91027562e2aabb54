package app.navigation2

/** Asks the NavHost to start over; the random key makes each reset a new value of the store. */
data class SessionReset(val uniqueKey: Int) : NavigationEvent()
