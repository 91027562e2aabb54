/*
 * Describes one carousel entry with an id, an optional banner image and a link, and is both
 * serializable and Parcelable. CREATOR and writeToParcel share one field order: id, an image
 * presence flag with its body, then link.
 */
package com.valranor.android.core.home.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class CarouselItem(
    var id: String,
    var image: NativeAppBannerImage? = null,
    var link: String? = null,
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarouselItem> =
            object : Parcelable.Creator<CarouselItem> {
                override fun createFromParcel(parcel: Parcel): CarouselItem =
                    CarouselItem(
                        id = parcel.readString()!!,
                        image = if (parcel.readInt() != 0 ) {NativeAppBannerImage.CREATOR.createFromParcel(parcel)} else null,
                        link = parcel.readString(),
                    )
                override fun newArray(size: Int): Array<CarouselItem?> = arrayOfNulls(size)
            }
    }

    val imageUrl: String
        get() {
        return "https://" + image?.url + "?fm=jpg&h=" + image?.dimensions?.height + "&w=" + image?.dimensions?.width
    }



    override fun describeContents(): Int { return 0 }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        if (image == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            image!!.writeToParcel(dest, flags)
        }
        dest.writeString(link)
    }
}
