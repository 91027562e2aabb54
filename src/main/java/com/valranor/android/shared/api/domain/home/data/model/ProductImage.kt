/*
 * Holds one titled, identified product entry with an optional banner image, and moves it through
 * an Android Parcel by hand. writeToParcel emits title, id, then a presence flag and the image,
 * and CREATOR reads the same fields back in that exact order.
 */
package com.valranor.android.shared.api.domain.home.data.model

import com.valranor.android.core.home.model.NativeAppBannerImage
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class ProductImage(

    var title: String?,
    var id: String?,
    var image: NativeAppBannerImage?

) : Parcelable {

    companion object {
        // Shared creator; the number selects which model it builds
        @JvmField
        val CREATOR: Parcelable.Creator<ProductImage> = object : Parcelable.Creator<ProductImage> {
            // Reads must mirror writeToParcel: two strings, then an int flag. A nonzero flag means
            // the image's own parcel data follows; zero leaves image null.
            override fun createFromParcel(parcel: Parcel): ProductImage = ProductImage(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcelableCreator<NativeAppBannerImage>().createFromParcel(parcel) else null
            )
            override fun newArray(size: Int): Array<ProductImage?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(id)
        if (image == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            image?.writeToParcel(dest, flags)
        }
    }
}
