/*
 * Holds one image-and-text block that works with both kotlinx.serialization and Android Parcel.
 * writeToParcel and CREATOR share one field order: id, an image presence flag with the image body,
 * title, then description.
 */
package com.valranor.android.core.home.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class NativeAppImageTextBlock(
        var id: String,
        var image: NativeAppBannerImage? = null,
        var title: String? = null,
        var description: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NativeAppImageTextBlock> = object : Parcelable.Creator<NativeAppImageTextBlock> {
            override fun createFromParcel(parcel: Parcel): NativeAppImageTextBlock {
                // Reads the fields in the order they were written; a null id string in the parcel
                // throws here because of the !!.
                return NativeAppImageTextBlock(
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else NativeAppBannerImage.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<NativeAppImageTextBlock?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // A null image writes only 0, while a present image writes 1 and then its own fields, so
        // the reader knows whether to call the image creator.
        image?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeString(title)
        parcel.writeString(description)
    }
}
