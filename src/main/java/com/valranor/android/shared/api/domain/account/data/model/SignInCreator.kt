/*
 * Rebuilds SignInBodyPayload.SignIn from a Parcel by reading a string, a string, a long and a
 * string, in that fixed order. A null string read throws at !!.
 */
package com.valranor.android.shared.api.domain.account.data.model

import android.os.Parcel
import android.os.Parcelable

class SignInCreator : Parcelable.Creator<SignInBodyPayload.SignIn>{
  override fun createFromParcel(parcel: Parcel): SignInBodyPayload.SignIn
    {
      return SignInBodyPayload.SignIn(
        parcel.readString()!!,
        parcel.readString()!!, parcel.readLong(),
        parcel.readString()!!
      )
    }

    override fun newArray(size: Int): Array<SignInBodyPayload.SignIn?>
    {
      return arrayOfNulls(size)
  }
}
