/*
 * Carries a titled, identified list of Link entries that kotlinx.serialization can encode and that
 * can pass through an Android Parcel. writeToParcel writes title, id, then a flag-guarded list,
 * and the CREATOR reads them back in that same order, so both sides must change together.
 */
package com.valranor.android.shared.api.domain.home.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class NativeAppMoreInfoLinks(
    var title: String? = null,
    var id: String?,
    var links: List<Link>?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NativeAppMoreInfoLinks> = object : Parcelable.Creator<NativeAppMoreInfoLinks> {
            // Each read mirrors a write in writeToParcel: a written 1 then 2 yields a two-element
            // list, while a lone 0 yields null links.
            override fun createFromParcel(parcel: Parcel): NativeAppMoreInfoLinks = NativeAppMoreInfoLinks(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else List(parcel.readInt()) { parcelableCreator<Link>().createFromParcel(parcel) }
            )
            override fun newArray(size: Int): Array<NativeAppMoreInfoLinks?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(title)
        dest.writeString(id)

        // A presence flag precedes the list: 1 when links follow, 0 when null
        links?.let { targetLinks ->
            dest.writeInt(1)
            // The count goes before the elements so the reader knows how many Link records to
            // consume.
            dest.writeInt(targetLinks.size)
            targetLinks.forEach { targetLink ->
                targetLink.writeToParcel(dest, flags)
            }
        } ?: run {
            dest.writeInt(0)
        }
    }
}
