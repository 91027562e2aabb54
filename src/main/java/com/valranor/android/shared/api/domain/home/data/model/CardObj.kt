/*
 * Holds one home card's serializable, parcelable data and derives display URLs from its banner
 * image. bannerImageUrl returns the bare URL for GIFs and the JPEG imageUrl for everything else.
 */
package com.valranor.android.shared.api.domain.home.data.model

import com.valranor.android.core.account.model.market.ImageDimension
import com.valranor.android.core.home.model.NativeAppBannerImage
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
@Keep
data class CardObj(
    val id: String,
    val weight: Int,
    val title: String? = null,
    val content: String? = null,
    val cardInformation: String? = null,
    val action: String,
    val popupPurpose: String? = null,
    val image: NativeAppBannerImage?,
    val detailPage: CardDetailsDto? = null,
    val csPrice: List<String>? = null,
    val link: String? = null,
    val titlePromoApplied: String? = null,
    val contentPromoApplied: String? = null,
    val useRawImageUrl: Boolean = false,
) : Parcelable {
    val imageUrl: String
        get() {
            val host = image?.url
            // Requests a progressive JPEG at height 400. Only "https:" is prepended, so the stored
            // URL must begin with "//". A null image gives "https:null?fm=...".
            val format = "?fm=jpg&fl=progressive&h=400"
            return "https:$host$format"
        }

    val imageSize: ImageDimension?
        get() {
            return image?.dimensions
        }

    val bannerImageUrl: String
        get() {
            // GIFs get no query string, so no JPEG conversion is requested for them.
            return if (isGifImage()) {
                "https:${this.image?.url}"
            } else {
                imageUrl
            }
        }

    fun isGifImage(): Boolean {
        // Matches ".gif" anywhere in the URL, including inside a query; a null image or URL yields
        // false.
        return image?.url?.contains(".gif") == true
    }
}
