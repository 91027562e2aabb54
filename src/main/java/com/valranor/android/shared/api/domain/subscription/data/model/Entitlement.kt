/*
 * Plain holder that pairs a plan id with start and end values stored as Long.
 */
package com.valranor.android.shared.api.domain.subscription.data.model

import androidx.annotation.Keep

@Keep
data class Entitlement(
    val planId: String,
    val startDate: Long,
    val endDate: Long
)
