/*
 * Parcelable creator that rebuilds DiscountResult through its Parcel constructor and creates
 * null-filled arrays.
 */
package checkout.onlinebanking

import android.os.Parcel
import android.os.Parcelable

val CREATOR = object : Parcelable.Creator<DiscountResult> {
    override fun createFromParcel(parcel: Parcel): DiscountResult {
        return DiscountResult(parcel)
    }

    override fun newArray(size: Int): Array<DiscountResult?> {
        return arrayOfNulls(size)
    }
}
