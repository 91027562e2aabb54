/*
 * App event wrapping an exception; equality compares exceptions by identity.
 */
package app.event

data class LogExceptionEvent(val exception: Exception) : AppEvent() {
    override fun toString(): String = "LogException(exception=$exception)"
}
