/*
 * Mutable pause details; only pauseAllowed may be null, while the three Long values are required.
 */
package com.valranor.android.core.subscription.model.subscription

import androidx.annotation.Keep

@Keep
data class GetPauseResponse(
    var pauseAllowed: Boolean? = null,
    var nextBillingAt: Long,
    var pauseDate: Long,
    var resumeDate: Long
)
