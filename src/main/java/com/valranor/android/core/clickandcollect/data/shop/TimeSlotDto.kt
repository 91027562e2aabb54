/*
 * Describes one collection slot string with two independent availability flags.
 */
package com.valranor.android.core.clickandcollect.data.shop

import androidx.annotation.Keep

@Keep
data class TimeSlotDto(
    val slot: String,
    val isAvailable: Boolean,
    val breakfastAvailable: Boolean
)
