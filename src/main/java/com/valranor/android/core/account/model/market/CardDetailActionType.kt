/*
 * Defines the kinds of action a card detail offers, each a Parcelable subclass with its own
 * CREATOR. CardDetailAction writes these with writeParcelable, which records the concrete class so
 * readParcelable finds the matching CREATOR; each subclass then writes only its own strings.
 */
package com.valranor.android.core.account.model.market

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
sealed class CardDetailActionType : Parcelable {
    data class ClickAndCollect(
        val title: String
    ) : CardDetailActionType() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<ClickAndCollect> {
            override fun createFromParcel(parcel: Parcel): ClickAndCollect {
                // A null title throws on read.
                return ClickAndCollect(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ClickAndCollect?> = arrayOfNulls(size)
        }
    }

    data class WebLink(
        val title: String,
        val url: String
    ) : CardDetailActionType() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            // Url follows title; createFromParcel reads them in that order, and a null in either
            // throws.
            parcel.writeString(url)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<WebLink> {
            override fun createFromParcel(parcel: Parcel): WebLink {
                return WebLink(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<WebLink?> = arrayOfNulls(size)
        }
    }
}
