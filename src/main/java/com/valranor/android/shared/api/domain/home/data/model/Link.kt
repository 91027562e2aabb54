package com.valranor.android.shared.api.domain.home.data.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.valranor.android.core.home.model.NativeAppBannerImage
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * One row of a "more info" links section: its label, the url it opens and an optional icon.
 */
@Parcelize
@Serializable
@Keep
data class Link(
    val label: String,
    val link: String,
    val id: String? = null,
    val icon: NativeAppBannerImage? = null,
) : Parcelable
