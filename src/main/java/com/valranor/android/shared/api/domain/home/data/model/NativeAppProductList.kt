/*
 * Holds a titled list of ProductImage entries that is serializable and parcelable. Because
 * products is non-null, the parcel layout is title, id, the element count, then each image, with
 * no presence flag.
 */
package com.valranor.android.shared.api.domain.home.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class NativeAppProductList(
    var title: String?,
    var id: String?,
    var products: List<ProductImage>
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NativeAppProductList> = object : Parcelable.Creator<NativeAppProductList> {
            override fun createFromParcel(parcel: Parcel): NativeAppProductList = NativeAppProductList(
                parcel.readString(),
                parcel.readString(),
                List(parcel.readInt()) { ProductImage.CREATOR.createFromParcel(parcel) }
            )
            override fun newArray(size: Int): Array<NativeAppProductList?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(title)
        dest.writeString(id)
        dest.writeInt(products.size)
        products.forEach { targetImage ->
            targetImage.writeToParcel(dest, flags)
        }
    }
}
