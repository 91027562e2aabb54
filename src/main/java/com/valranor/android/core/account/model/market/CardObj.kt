/*
 * A serializable, parcelable card model that holds card text, an action, an optional image and
 * detail page, and promo variants of the title and content. Derived getters build the banner URL
 * from the image url: a progressive JPEG at height 400, or the plain url when it contains ".gif".
 * The Parcel constructor must read fields in exactly the order writeToParcel writes them,
 * including the 0/1 flag written before each nested parcelable.
 */
package com.valranor.android.core.account.model.market

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.valranor.android.core.home.model.CardDetailsDto
import com.valranor.android.core.home.model.NativeAppBannerImage
import kotlinx.serialization.Serializable

@Keep
@Serializable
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
    val usersMarketingPreference: List<String>? = null,
) : Parcelable {


    /**
     * The url gets "https:" put in front of it, so it is expected to start with "//".
     */
    val imageURL get() = "https:${image?.url}?fm=jpg&fl=progressive&h=400"


    val isGifImage get() :Boolean {
        // The match can be anywhere in the url, such as a path segment, and a null image gives
        // false.
        return image?.url?.contains(".gif") == true
    }

    val bannerImageUrl: String
        get() {

            // GIFs get the url with no query parameters added, while every other image uses
            // imageURL.
            if (isGifImage)
                return "https:${image?.url}"

            return imageURL
        }



    /**
     * The !! on id and action throws if either was written as null. A flag of 0 restores the
     * nested object as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        if (parcel.readInt() == 0) null else NativeAppBannerImage.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else CardDetailsDto.CREATOR.createFromParcel(parcel),
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList(),
    )

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(id)
            writeInt(weight)
            writeString(title)
            writeString(content)
            writeString(cardInformation)
            writeString(action)
            writeString(popupPurpose)
            // The constructor checks this flag before calling NativeAppBannerImage.CREATOR.
            if (image == null) writeInt(0) else {
                writeInt(1)
                image.writeToParcel(this, flags)
            }
            if (detailPage == null) writeInt(0) else {
                writeInt(1)
                detailPage.writeToParcel(this, flags)
            }
            // A null list is written so that createStringArrayList reads it back as null.
            writeStringList(csPrice)
            writeString(link)
            writeString(titlePromoApplied)
            writeString(contentPromoApplied)
            writeStringList(usersMarketingPreference)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardObj> = object : Parcelable.Creator<CardObj> {
            override fun createFromParcel(parcel: Parcel) = CardObj(parcel)

            override fun newArray(size: Int) = arrayOfNulls<CardObj>(size)
        }
    }
}
