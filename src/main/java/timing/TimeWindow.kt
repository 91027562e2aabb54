package timing

import java.time.LocalDateTime
import java.time.ZoneOffset

/**
 * Whether the current UTC time is at most [durationSeconds] after [startEpochSeconds] (both in
 * epoch seconds, as MarketOpenChecker reads them).
 */
fun isWithinDuration(startEpochSeconds: Long, durationSeconds: Long): Boolean =
    LocalDateTime.now(ZoneOffset.UTC).toEpochSecond(ZoneOffset.UTC) - startEpochSeconds <= durationSeconds
