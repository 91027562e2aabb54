/*
 * Wraps the list of collection time slots returned by the getTimeSlots calls.
 */
package com.valranor.android.shared.api.domain.shop.data.model

import androidx.annotation.Keep

@Keep
data class TimeSlotResponse(
    val collectionTimes: List<TimeSlotDto>,
)
