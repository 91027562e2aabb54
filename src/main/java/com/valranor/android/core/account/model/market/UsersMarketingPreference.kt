/*
 * Carries a list of preference strings that is both serializable and can cross Android Parcels by
 * hand-written parceling; writeToParcel and CREATOR must stay in step, one writing and the other
 * reading a single string list.
 */
package com.valranor.android.core.account.model.market

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class UsersMarketingPreference(
    val usersMarketingPreference: List<String>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes only the list, so the Creator below reads exactly one string list back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(usersMarketingPreference)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UsersMarketingPreference> =
            object : Parcelable.Creator<UsersMarketingPreference> {
                override fun createFromParcel(parcel: Parcel): UsersMarketingPreference {
                    // The non-null assertion throws if the parcel yields a null list.
                    return UsersMarketingPreference(parcel.createStringArrayList()!!)
                }

                override fun newArray(size: Int): Array<UsersMarketingPreference?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
