/*
 * Wraps a detail action type and parcels it with its concrete class, so the right subclass is
 * rebuilt on read.
 */
package com.valranor.android.core.account.model.market

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class CardDetailAction(
    val type: CardDetailActionType
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(type, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CardDetailAction> {
        override fun createFromParcel(parcel: Parcel): CardDetailAction {
            // The class loader is needed to resolve the subtype's CREATOR; a null result makes
            // type!! throw.
            val type = parcel.readParcelable<CardDetailActionType>(
                CardDetailAction::class.java.classLoader
            )
            return CardDetailAction(type!!)
        }

        override fun newArray(size: Int): Array<CardDetailAction?> = arrayOfNulls(size)
    }
}
