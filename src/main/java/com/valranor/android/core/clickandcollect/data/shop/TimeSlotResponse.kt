/*
 * Holds the collectionTimes list, with each entry a TimeSlotDto.
 */
package com.valranor.android.core.clickandcollect.data.shop

import androidx.annotation.Keep

@Keep
data class TimeSlotResponse(
    val collectionTimes: List<TimeSlotDto>
)
