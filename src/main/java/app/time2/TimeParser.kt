/*
 * Turns a 12-hour clock string such as "9:30PM" into epoch milliseconds for that time today, and
 * turns epoch milliseconds back into a local date-time. Both directions use the system default
 * zone, so a round trip matches only while that zone stays unchanged.
 */
package app.time2

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Locale

class TimeParser(val locale: Locale) {

    fun parseTimeToMillis(time: String): Long? {
        val parsedTime = try {
            // A string the pattern rejects, such as "21:30" with no AM/PM marker, gives null
            // rather than throwing.
            LocalTime.parse(time, DateTimeFormatter.ofPattern("h:mma", locale))
        } catch (e: DateTimeParseException) {
            null
        }
        return if (parsedTime != null) {
            try {
                // The date is read at call time, so the same string gives different milliseconds
                // on different days.
                val today = LocalDate.now()
                val zone = ZoneId.systemDefault()
                return parsedTime
                    .atDate(today)
                    .atZone(zone)
                    .toInstant()
                    .toEpochMilli()
            } catch (e: DateTimeParseException) {
                null
            }
        } else {
            null
        }
    }

    companion object {

        @JvmStatic
        fun toLocalDateTime(millis: Long): LocalDateTime =
            LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault())
    }
}
