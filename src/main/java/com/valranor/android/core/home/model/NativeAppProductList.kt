/*
 * Holds a titled list of product images that works with both kotlinx.serialization and Android
 * Parcel. Writing and reading share one layout: title, id, the product count, then each
 * ProductImage.
 */
package com.valranor.android.core.home.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class NativeAppProductList(
        var title: String?,
        var id: String?,
        var products: List<ProductImage>
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NativeAppProductList> = object : Parcelable.Creator<NativeAppProductList> {
            override fun createFromParcel(parcel: Parcel): NativeAppProductList {
                return NativeAppProductList(
                    parcel.readString(),
                    parcel.readString(),
                    mutableListOf<ProductImage>().apply {
                        // The count read here sets how many times the loop runs, so each
                        // ProductImage must read exactly the fields it wrote.
                        repeat(parcel.readInt()) {
                            add(ProductImage.CREATOR.createFromParcel(parcel))
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<NativeAppProductList?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(id)
        // Products cannot be null, so no presence flag comes before the count; an empty list
        // writes just 0 and reads back as empty.
        parcel.writeInt(products.size)
        products.forEach { item ->
            item.writeToParcel(parcel, flags)
        }
    }
}
