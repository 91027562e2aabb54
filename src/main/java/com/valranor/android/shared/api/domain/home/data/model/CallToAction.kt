/*
 * Mutable call-to-action record, serializable and parcelable, which CardDetailsDto holds as its
 * optional callToAction.
 */
package com.valranor.android.shared.api.domain.home.data.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * id, label and action are required when decoding, while link and textBelowCTA fall back to null
 * if omitted.
 */
@Keep
@Serializable
@Parcelize
data class CallToAction(
    var id: String,
    var label: String,
    var action: String,
    var link: String? = null,
    var textBelowCTA: String? = null,
) : Parcelable
