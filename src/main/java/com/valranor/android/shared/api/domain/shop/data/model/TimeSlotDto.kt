/*
 * One collection time slot, with separate flags for general and breakfast availability.
 */
package com.valranor.android.shared.api.domain.shop.data.model

import androidx.annotation.Keep

@Keep
data class TimeSlotDto(
    val slot: String,
    val isAvailable: Boolean,
    val breakfastAvailable: Boolean,
)
