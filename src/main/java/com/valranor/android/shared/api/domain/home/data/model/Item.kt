package com.valranor.android.shared.api.domain.home.data.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.valranor.android.core.home.model.NativeAppBannerImage
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * One entry of an icon feature list: a title and text beside an icon.
 */
@Parcelize
@Serializable
@Keep
data class Item(
    val title: String?,
    val content: String?,
    val id: String?,
    val icon: NativeAppBannerImage?,
) : Parcelable
