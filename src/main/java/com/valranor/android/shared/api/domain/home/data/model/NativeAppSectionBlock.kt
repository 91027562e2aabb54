/*
 * Describes one content section with an optional title, body and description, a required id, and a
 * flag that marks title sections, and it can be serialized or parcelled. The parcel order is
 * title, content, id, the flag, then description.
 */
package com.valranor.android.shared.api.domain.home.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class NativeAppSectionBlock(
    var title: String?,
    var content: String?,
    var id: String,
    var isTitleSection: Boolean = false,
    var description: String? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NativeAppSectionBlock> = object : Parcelable.Creator<NativeAppSectionBlock> {
            override fun createFromParcel(parcel: Parcel): NativeAppSectionBlock = NativeAppSectionBlock(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()
            )
            override fun newArray(size: Int): Array<NativeAppSectionBlock?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(content)
        dest.writeString(id)
        // The Boolean is stored as an int, and the reader treats any nonzero value as true.
        dest.writeInt(if (isTitleSection) 1 else 0)
        dest.writeString(description)
    }
}
