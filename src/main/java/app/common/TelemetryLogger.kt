package app.common

/**
 * Time checks the content cards' pickers call (app/market3/SolleLixCardResolver): the rest of the
 * first version's members are library code the app reaches through the real libraries.
 */
object TelemetryLogger {
    /** True while [epochSeconds] has not passed [untilEpochSeconds] (both UTC epoch seconds). */
    fun isWithinWindow(epochSeconds: Long, untilEpochSeconds: Long): Boolean = epochSeconds <= untilEpochSeconds
}
