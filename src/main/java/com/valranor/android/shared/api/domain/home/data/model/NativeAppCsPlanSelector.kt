/*
 * Plan selector section data in serializable, parcelable form.
 */
package com.valranor.android.shared.api.domain.home.data.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * No property has a default, so with default Json settings every key must be present when
 * decoding; plans may still be null.
 */
@Parcelize
@Serializable
@Keep
data class NativeAppCsPlanSelector(
    var title: String,
    var content: String,
    var id: String,
    var showPlanButtons: Boolean,
    var plans: List<PlanApi>?,
) : Parcelable
