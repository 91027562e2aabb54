/*
 * Holds a width and height pair that can be serialized or passed through a Parcel, written and
 * read as two ints in the same order.
 */
package com.valranor.android.core.account.model.market

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class ImageDimension(
    val width: Int,
    val height: Int,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Width must be written before height because createFromParcel reads them by position.
        out.writeInt(width)
        out.writeInt(height)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageDimension> = object : Parcelable.Creator<ImageDimension> {
            override fun createFromParcel(parcel: Parcel): ImageDimension {
                // Named arguments are evaluated in the order written, so the first int read
                // becomes width.
                return ImageDimension(
                    width = parcel.readInt(),
                    height = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<ImageDimension?> {
                return arrayOfNulls(size)
            }
        }
    }
}
