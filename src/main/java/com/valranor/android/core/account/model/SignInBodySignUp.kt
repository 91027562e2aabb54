/*
 * Sign-in payload without a channel field, made Parcelable by hand so it can pass through a Bundle
 * or Intent, with email, password and timestamp as its parcel layout.
 */
package com.valranor.android.core.account.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SignInBodySignUp(
        override val email : String,
        override val password : String,
        override val timestamp : Long
) : SignInBodyPayLoad(),Parcelable {

    override fun describeContents() : Int {
        return 0
    }

    /**
     * Writes three slots with no channel, so this parcel cannot be read back by
     * SignInBody.CREATOR.
     */
    override fun writeToParcel(out : Parcel, flags : Int) {
        out.writeString(email)
        out.writeString(password)
        out.writeLong(timestamp)
    }

    companion object CREATOR : Parcelable.Creator<SignInBodySignUp> {
        override fun createFromParcel(parcel : Parcel) : SignInBodySignUp {
            // Reads in write order; a null string slot fails the !! instead of building a partial
            // body.
            return SignInBodySignUp(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong()
            )
        }

        /**
         * Creator must supply typed arrays for unparceling lists of this type.
         */
        override fun newArray(size : Int) : Array<SignInBodySignUp?> {
            return arrayOfNulls(size)
        }
    }
}
