/*
 * Holds subscription pause data; every field is a nullable var defaulting to null, so an instance
 * can be built empty and filled in later.
 */
package com.valranor.android.shared.api.domain.subscription.data.model

import androidx.annotation.Keep

@Keep
data class GetPauseResponse(
    var pauseAllowed: Boolean?=null,
    var nextBillingAt: Long?=null,
    var pauseDate: Long?=null,
    var resumeDate: Long?=null
)
