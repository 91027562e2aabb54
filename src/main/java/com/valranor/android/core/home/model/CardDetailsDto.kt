/*
 * Holds a card's identifiers, title, optional call to action and sections, read by kotlinx
 * serialization and passed between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order, since the parcel carries no field
 * names.
 */
package com.valranor.android.core.home.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class CardDetailsDto(
    var id: String?,
    var title: String?,
    var pageId: String? = null,
    var analyticsKey: String?,
    var callToAction: CallToAction? = null,
    var sections: List<Sections>
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardDetailsDto> =
            object : Parcelable.Creator<CardDetailsDto> {
                override fun createFromParcel(parcel: Parcel): CardDetailsDto =
                    CardDetailsDto(
                        id = parcel.readString(),
                        title = parcel.readString(),
                        pageId = parcel.readString(),
                        analyticsKey = parcel.readString(),
                        callToAction = if (parcel.readInt() != 0 ) {CallToAction.CREATOR.createFromParcel(parcel)} else null
                        ,
                        sections = parcel.let { source -> MutableList(source.readInt()) { Sections.CREATOR.createFromParcel(source) } }
                    )
                override fun newArray(size: Int): Array<CardDetailsDto?> = arrayOfNulls(size)

            }


    }
    override fun describeContents(): Int { return 0 }

    /**
     * Writes the four strings, then the call-to-action flag and body, then the section count and
     * each section, matching the read order in CREATOR.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(pageId)
        dest.writeString(analyticsKey)
        if (callToAction == null){
            dest.writeInt(0)
        }else {
            dest.writeInt(1)
            callToAction!!.writeToParcel(dest, flags)
        }
        dest.writeInt(sections.size)
        sections.iterator().forEach { it.writeToParcel(dest, flags) }
    }
}
