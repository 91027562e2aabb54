package app.common

/** Time windows the card rules read, in epoch seconds. */
object TelemetryLogger {
    /** Whether [epochSeconds] falls before the window's end, [untilEpochSeconds]. */
    fun isWithinWindow(epochSeconds: Long, untilEpochSeconds: Long): Boolean = epochSeconds < untilEpochSeconds
}
