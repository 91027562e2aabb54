package app.common

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/**
 * Epoch milliseconds as a date in the user's time zone (as DateUtils.epochMillisToDate reads them).
 */
fun Long.toLocalDate(): LocalDate = Instant.ofEpochMilli(this).atZone(ZoneId.systemDefault()).toLocalDate()
