/*
 * Pairs start and end time strings with a breakfast availability flag.
 */
package app.shop.model

data class TimeSlot(
    val startTime: String,
    val endTime: String,
    val breakfastAvailable: Boolean,
)
