/*
 * Defines the actions a card can carry: two singletons and a detail variant with content. Each
 * subclass implements Parcelable by hand, and each createFromParcel must read in exactly the order
 * writeToParcel wrote. CardDetail nests a CardDetailAction and a CardDetailBodySection list in the
 * same parcel, so a format change in any of them shifts every later read.
 */
package com.valranor.android.core.account.model.market

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
sealed class CardActionType {

    object Close : CardActionType(), Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes a marker int that createFromParcel reads and discards, keeping the parcel
            // position aligned; the singleton itself is returned.
            parcel.writeInt(1)
        }

        override fun describeContents(): Int = 0

        @JvmField
        val CREATOR: Parcelable.Creator<Close> = object : Parcelable.Creator<Close> {
            override fun createFromParcel(parcel: Parcel): Close {
                parcel.readInt()
                return Close
            }

            override fun newArray(size: Int): Array<Close?> = arrayOfNulls(size)
        }
    }

    object Dismiss : CardActionType(), Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int = 0

        @JvmField
        val CREATOR: Parcelable.Creator<Dismiss> = object : Parcelable.Creator<Dismiss> {
            override fun createFromParcel(parcel: Parcel): Dismiss {
                parcel.readInt()
                return Dismiss
            }

            override fun newArray(size: Int): Array<Dismiss?> = arrayOfNulls(size)
        }
    }

    data class CardDetail(
        val title: String,
        val image: String,
        val textBelowCta: String?,
        val action: CardDetailAction,
        val body: List<CardDetailBodySection>
    ) : CardActionType(), Parcelable {
        /**
         * Fixes title to a constant string and leaves textBelowCta null.
         */
        constructor(
            image: String,
            action: CardDetailAction,
            body: List<CardDetailBodySection>
        ) : this(
            textBelowCta = null,
            title = "Sample Charity",
            image = image,
            action = action,
            body = body
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(image)
            parcel.writeString(textBelowCta)
            // Written inline, not via writeParcelable, so no class name precedes it and reading
            // calls CardDetailAction.CREATOR directly.
            action.writeToParcel(parcel, flags)
            // The count precedes the sections: two sections write 2, then two title/body string
            // pairs.
            parcel.writeInt(body.size)
            body.forEach { it.writeToParcel(parcel, flags) }
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<CardDetail> {
            override fun createFromParcel(parcel: Parcel): CardDetail {
                // A null title or image throws here; textBelowCta may come back null.
                val title = parcel.readString()!!
                val image = parcel.readString()!!
                val textBelowCta = parcel.readString()
                val action = CardDetailAction.CREATOR.createFromParcel(parcel)
                val size = parcel.readInt()
                val body = ArrayList<CardDetailBodySection>(size)
                for (i in 0 until size) {
                    body.add(CardDetailBodySection.CREATOR.createFromParcel(parcel))
                }
                return CardDetail(title, image, textBelowCta, action, body)
            }

            override fun newArray(size: Int): Array<CardDetail?> = arrayOfNulls(size)
        }
    }
}
