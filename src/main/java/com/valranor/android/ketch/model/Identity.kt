/*
 * Identity pairs a code string with a value string and can be passed between Android components
 * through a Parcel. writeToParcel writes code and then value, and CREATOR rebuilds the object by
 * reading them back in that same order.
 */
package com.valranor.android.ketch.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Identity(val code: String, val value: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Identity> = object : android.os.Parcelable.Creator<Identity> {

            override fun createFromParcel(parcel: android.os.Parcel): com.valranor.android.ketch.model.Identity {
                // Reads must follow the write order in writeToParcel (code, then value), or the
                // two fields come back swapped.
                return Identity(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<com.valranor.android.ketch.model.Identity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
