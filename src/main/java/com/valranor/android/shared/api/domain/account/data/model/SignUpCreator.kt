/*
 * Recreates SignInBodyPayload.SignUp from a Parcel by reading two strings and then a long, the
 * order in which they must have been written. A null string fails at !!.
 */
package com.valranor.android.shared.api.domain.account.data.model

import android.os.Parcel
import android.os.Parcelable

class SignUpCreator : Parcelable.Creator<SignInBodyPayload.SignUp> {
  override fun createFromParcel(parcel: Parcel): SignInBodyPayload.SignUp
  {
    return SignInBodyPayload.SignUp(
      parcel.readString()!!,
      parcel.readString()!!, parcel.readLong()
    )
  }

  override fun newArray(size: Int): Array<SignInBodyPayload.SignUp?>
  {
    return arrayOfNulls(size)
  }
}
