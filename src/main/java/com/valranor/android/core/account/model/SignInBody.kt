/*
 * Sign-in payload whose channel defaults to "sms", with a hand-written Parcelable so it can travel
 * in a Bundle or Intent.
 */
package com.valranor.android.core.account.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SignInBody(
        override val email : String,
        override val password : String,
        val channel : String = "sms",
        override val timestamp : Long
) : SignInBodyPayLoad(), Parcelable {

    /**
     * Field order here is the parcel layout: email, password, channel, timestamp; createFromParcel
     * must read in exactly this order or values land in the wrong fields.
     */
    override fun writeToParcel(out : Parcel, flags : Int) {
        out.writeString(email)
        out.writeString(password)
        out.writeString(channel)
        out.writeLong(timestamp)
    }

    override fun describeContents() : Int {
        // No file descriptors are written, so no content flags are reported.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SignInBody> {
        override fun createFromParcel(parcel : Parcel) : SignInBody {
            // The !! throws a NullPointerException if a string slot comes back null.
            return SignInBody(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong()
            )
        }

        override fun newArray(size : Int) : Array<SignInBody?> {
            return arrayOfNulls(size)
        }
    }

}
