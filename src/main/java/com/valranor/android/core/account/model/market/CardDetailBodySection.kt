/*
 * Holds one titled text section of a card detail, parcelled as two strings; CardDetail writes a
 * count then each section in turn.
 */
package com.valranor.android.core.account.model.market

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class CardDetailBodySection(
    val title: String,
    val body: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(body)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CardDetailBodySection> {
        override fun createFromParcel(parcel: Parcel): CardDetailBodySection {
            // Reads title then body, matching write order; a null in either throws.
            return CardDetailBodySection(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CardDetailBodySection?> = arrayOfNulls(size)
    }
}
