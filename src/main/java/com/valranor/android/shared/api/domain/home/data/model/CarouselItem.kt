/*
 * Carousel entry whose imageUrl requests a JPEG sized to the image's stored height and width.
 */
package com.valranor.android.shared.api.domain.home.data.model

import com.valranor.android.core.home.model.NativeAppBannerImage
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
@Keep
data class CarouselItem(
    var id: String,
    var image: NativeAppBannerImage? = null,
    var link: String? = null,
) : Parcelable {
    val imageUrl: String
        get() {
            val host = this.image?.url
            val height = this.image?.dimensions?.height
            val width = this.image?.dimensions?.width
            val format = "https://${host}?fm=jpg&h=${height}&w=${width}"
            return format
        }
}
