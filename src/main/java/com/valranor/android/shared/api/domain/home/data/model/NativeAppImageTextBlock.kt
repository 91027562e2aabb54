/*
 * Image and text block section data, reusing the banner image model from the core home package.
 */
package com.valranor.android.shared.api.domain.home.data.model

import com.valranor.android.core.home.model.NativeAppBannerImage
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Only id is required when decoding; image, title and description fall back to null, so a block
 * may carry any subset of them.
 */
@Parcelize
@Serializable
@Keep
data class NativeAppImageTextBlock(
    var id: String,
    var image: NativeAppBannerImage? = null,
    var title: String? = null,
    var description: String? = null,
) : Parcelable
