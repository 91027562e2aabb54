/*
 * Holds one icon resource ID, title and body string resource IDs and two free-text strings for a
 * US shuttering message, and makes them Parcelable. writeToParcel and
 * ParcelCreator.createFromParcel must use the same field order.
 */
package com.valranor.designsystem.ui.molecules

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.valranor.android.R

@Keep
data class ShutteringDataUK(
    override val iconRes: Int = R.drawable.ic_c_and_c_closed,
    override val title: Int = R.string.mobile_shutter_order_ahead_title,
    override val body: Int = R.string.mobile_shutter_order_ahead_body,
    override val dynamicContentTitle: String,
    override val dynamicContentBody: String
) : ShutteringData(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the three Ints, then the two Strings. Reads are positional, so any reorder here must
     * be matched in createFromParcel or the fields get swapped.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(iconRes)
        out.writeInt(title)
        out.writeInt(body)
        out.writeString(dynamicContentTitle)
        out.writeString(dynamicContentBody)
    }

    class ParcelCreator : Parcelable.Creator<ShutteringDataUK> {
        /**
         * Each !! throws if a null string is read back; writeToParcel only writes the two non-null
         * properties.
         */
        override fun createFromParcel(parcel: Parcel): ShutteringDataUK = ShutteringDataUK(
            iconRes = parcel.readInt(),
            title = parcel.readInt(),
            body = parcel.readInt(),
            dynamicContentTitle = parcel.readString()!!,
            dynamicContentBody = parcel.readString()!!
        )

        override fun newArray(size: Int): Array<ShutteringDataUK?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShutteringDataUK> = ParcelCreator()
    }
}
