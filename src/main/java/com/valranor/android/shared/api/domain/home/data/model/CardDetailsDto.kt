/*
 * Mutable card record grouping optional identifiers, an optional CallToAction and a required list
 * of Sections, serializable and parcelable.
 */
package com.valranor.android.shared.api.domain.home.data.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Under default Json settings, id, title and analyticsKey must appear in input even though null is
 * accepted, whereas pageId and callToAction may be omitted.
 */
@Keep
@Serializable
@Parcelize
data class CardDetailsDto(
    var id: String?,
    var title: String?,
    var pageId: String? = null,
    var analyticsKey: String?,
    var callToAction: CallToAction? = null,
    var sections: List<Sections>,
) : Parcelable
