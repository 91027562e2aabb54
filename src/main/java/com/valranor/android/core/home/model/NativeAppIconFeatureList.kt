/*
 * Holds an icon feature list payload and parcels it by hand. writeToParcel emits title, id, the
 * item count and then each Item in turn, and CREATOR.createFromParcel reads them back in the same
 * order. Only title may be null, and its null survives the round trip.
 */
package com.valranor.android.core.home.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Model for an icon feature list payload.
 */
@Keep
@Serializable
data class NativeAppIconFeatureList(
    var title: String? = null,
    var id: String,
    var items: List<Item>,
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.title)
        out.writeString(this.id)
        // The count prefix tells the reader how many Item records follow; items is non-null, so no
        // presence marker comes before it.
        out.writeInt(this.items.size)
        this.items.forEach {
            it.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NativeAppIconFeatureList> = object :
            Parcelable.Creator<NativeAppIconFeatureList> {
            override fun createFromParcel(parcel: Parcel): NativeAppIconFeatureList {
                val title = parcel.readString()
                // id is non-null in the model, so !! expects the second string written, while the
                // title read just above may be null.
                val id = parcel.readString()!!
                val size = parcel.readInt()
                val items: ArrayList<Item> = ArrayList(size)
                // For example, a count of 2 reads two consecutive Item records and leaves the
                // parcel positioned just after them.
                for (i in 0 until size) {
                    @Suppress("DEPRECATION")
                    items.add(Item.CREATOR.createFromParcel(parcel))
                }
                return NativeAppIconFeatureList(
                    title,
                    id,
                    items,
                )
            }

            override fun newArray(size: Int): Array<NativeAppIconFeatureList?> {
                return arrayOfNulls(size)
            }
        }
    }
}
