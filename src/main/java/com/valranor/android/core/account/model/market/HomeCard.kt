/*
 * Wraps a mutable list of CardObj that can be serialized or sent through a Parcel. writeToParcel
 * writes the card count and then each card, and CREATOR reads them back in that same order.
 */
package com.valranor.android.core.account.model.market

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class HomeCard(
    var cards: List<CardObj>,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count comes first so createFromParcel can size the list and know when to stop; an
        // empty list writes only 0.
        out.writeInt(cards.size)
        cards.forEach { it.writeToParcel(out, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeCard> = object : Parcelable.Creator<HomeCard> {
            override fun createFromParcel(parcel: Parcel): HomeCard {
                val size = parcel.readInt()
                val cards = ArrayList<CardObj>(size)
                for (i in 0 until size) {
                    // Each card reads its own fields from the shared parcel position in sequence.
                    CardObj.CREATOR.createFromParcel(parcel).also {
                        cards.add(it)
                    }
                }
                return HomeCard(
                    cards = cards
                )
            }

            override fun newArray(size: Int): Array<HomeCard?> {
                return arrayOfNulls(size)
            }
        }
    }
}
