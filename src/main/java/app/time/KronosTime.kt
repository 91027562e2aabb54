/*
 * Holds a POSIX time in milliseconds with an optional time since the last NTP sync; only module
 * code can construct it.
 */
package app.time

data class KronosTime internal constructor(
    val posixTimeMs: Long,
    val timeSinceLastNtpSyncMs: Long?
)
