/*
 * Groups a nullable title, id and banner image. Serializable by kotlinx.serialization and
 * parcelable for Android bundles.
 */
package com.valranor.android.core.home.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Keep
@Parcelize
data class ProductImage(
    var title: String?,
    var id: String?,
    var image: NativeAppBannerImage?
) : Parcelable
