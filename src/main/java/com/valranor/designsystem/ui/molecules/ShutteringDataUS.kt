/*
 * Same Parcelable layout as the UK variant, with a different default title resource. Instances can
 * be rebuilt from a Parcel through CREATOR, which calls ParcelCreator.
 */
package com.valranor.designsystem.ui.molecules

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.valranor.android.R

@Keep
data class ShutteringDataUS(
    override val iconRes: Int = R.drawable.ic_c_and_c_closed,
    override val title: Int = R.string.mobile_pret_pickup_closed_title,
    override val body: Int = R.string.mobile_shutter_order_ahead_body,
    override val dynamicContentTitle: String,
    override val dynamicContentBody: String
) : ShutteringData(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here defines the parcel layout: three Ints, then two Strings. createFromParcel
     * reads them back in exactly this sequence.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(iconRes)
        out.writeInt(title)
        out.writeInt(body)
        out.writeString(dynamicContentTitle)
        out.writeString(dynamicContentBody)
    }

    class ParcelCreator : Parcelable.Creator<ShutteringDataUS> {
        /**
         * Passes every value read from the parcel, so the constructor defaults are never used when
         * restoring from a parcel.
         */
        override fun createFromParcel(parcel: Parcel): ShutteringDataUS = ShutteringDataUS(
            iconRes = parcel.readInt(),
            title = parcel.readInt(),
            body = parcel.readInt(),
            dynamicContentTitle = parcel.readString()!!,
            dynamicContentBody = parcel.readString()!!
        )

        /**
         * Returns null-filled slots of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<ShutteringDataUS?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShutteringDataUS> = ParcelCreator()
    }
}
