package app.viewstate

/** Where signing out (or back in) from the account screens stands. */
sealed class LogoutState

/**
 * Objects without data, so states are compared with is or ==.
 */
object LogoutIdle : LogoutState()

object LogoutReady : LogoutState()

object LogoutLoading : LogoutState()
