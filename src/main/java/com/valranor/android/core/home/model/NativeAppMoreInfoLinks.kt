/*
 * Holds a titled group of links that works with both kotlinx.serialization and Android Parcel. The
 * parcel layout is title, id, then the links list, and createFromParcel reads the values back in
 * exactly that order.
 */
package com.valranor.android.core.home.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class NativeAppMoreInfoLinks(
        var title: String? = null,
        var id: String?,
        var links: List<Link>?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NativeAppMoreInfoLinks> = object : Parcelable.Creator<NativeAppMoreInfoLinks> {
            override fun createFromParcel(parcel: Parcel): NativeAppMoreInfoLinks {
                // A links flag of 0 restores null; otherwise the next int is the count, and that
                // many Links are read one after another.
                return NativeAppMoreInfoLinks(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else mutableListOf<Link>().apply {
                        repeat(parcel.readInt()) {
                            add(Link.CREATOR.createFromParcel(parcel))
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<NativeAppMoreInfoLinks?> {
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
        // Writes flag, count, then each item: two links give 1, 2, link, link. An empty list gives
        // 1, 0 and reads back as empty rather than null, while null gives 0 alone.
        links?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { item ->
                item.writeToParcel(parcel, flags)
            }
        } ?: run {
            parcel.writeInt(0)
        }
    }
}
