/*
 * Holds one card's text, action, pricing list, optional detail page and banner image, and derives
 * the image URL to show from that image and the raw-URL flag. resolveImageUrl sends GIFs through
 * unchanged and every other image through buildScaledImageUrl. Parcel support is hand-written, so
 * writeToParcel and CREATOR must keep the same field order.
 */
package ui.card

import android.os.Parcel
import android.os.Parcelable
import com.valranor.android.shared.api.domain.home.data.model.CardDetailsDto
import com.valranor.android.core.home.model.NativeAppBannerImage
import kotlinx.serialization.Serializable

@Serializable
data class UiCard(
    val id: String,
    val weight: Int,
    val title: String? = null,
    val content: String? = null,
	val cardInformation: String? = null,
	val action: String,
	val popupPurpose: String? = null,
    val detailPage: CardDetailsDto? = null,
	val csPrice: List<String>? = null,
	val link: String? = null,
    val titlePromoApplied: String? = null,
    val contentPromoApplied: String? = null,
    val useRawImageUrl: Boolean = false,
	val image: NativeAppBannerImage?,
): Parcelable {
    val resolveImageUrl: String get() {
        return image?.url?.let {
            // GIFs are used unscaled; the scheme is only prepended when missing
            if (isGifImage) it.takeIf { url -> url.contains("https") } ?: "https:$it" else buildScaledImageUrl
        } ?: ""
    }

    val buildScaledImageUrl: String? get() =
        if (useRawImageUrl) {
            image?.url
        } else {
            "https:${image?.url}?fm=jpg&fl=progressive&h=400"
        }

    /**
     * Case-sensitive substring match anywhere in the URL, so ".GIF" is not detected.
     */
    val isGifImage: Boolean
        get() = image?.url?.contains(".gif") == true

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(weight)
        dest.writeString(title)
        dest.writeString(content)
        dest.writeString(cardInformation)
        dest.writeString(action)
        dest.writeString(popupPurpose)
        dest.writeParcelable(detailPage, flags)
        dest.writeStringList(csPrice)
        dest.writeString(link)
        dest.writeString(titlePromoApplied)
        dest.writeString(contentPromoApplied)
        // The Boolean travels as an Int because createFromParcel reads it back with != 0.
        dest.writeInt(if (useRawImageUrl) 1 else 0)
        dest.writeParcelable(image, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UiCard> = object : Parcelable.Creator<UiCard> {
            // Reads fields in exactly the order writeToParcel wrote them; id and action use !!
            // because they are non-null, so a null there throws.
            override fun createFromParcel(source: Parcel): UiCard = UiCard(
                id = source.readString()!!,
                weight = source.readInt(),
                title = source.readString(),
                content = source.readString(),
                cardInformation = source.readString(),
                action = source.readString()!!,
                popupPurpose = source.readString(),
                detailPage = source.readParcelable(CardDetailsDto::class.java.classLoader),
                csPrice = source.createStringArrayList(),
                link = source.readString(),
                titlePromoApplied = source.readString(),
                contentPromoApplied = source.readString(),
                useRawImageUrl = source.readInt() != 0,
                image = source.readParcelable(NativeAppBannerImage::class.java.classLoader)
            )

            override fun newArray(size: Int): Array<UiCard?> = arrayOfNulls(size)
        }
    }
}
