/*
 * Holds a plan-selector payload and flattens it to and from an Android Parcel by hand.
 * writeToParcel emits the three strings, an int for showPlanButtons, and then a presence marker;
 * when plans exist it follows the marker with a count and each Plan. CREATOR.createFromParcel
 * reads the fields back in exactly that order, so the two methods must change together, because a
 * Parcel carries no field names.
 */
package com.valranor.android.core.home.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Model for CS plan selector
 */
@Keep
@Serializable
data class NativeAppCsPlanSelector(
    var title: String,
    var content: String,
    var id: String,
    var showPlanButtons: Boolean,
    var plans: List<Plan>?,
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.title)
        out.writeString(this.content)
        out.writeString(this.id)
        // The Boolean is stored as an int, 1 for true and 0 for false; the read side treats any
        // non-zero value as true.
        out.writeInt(if (this.showPlanButtons) 1 else 0)
        // The presence marker keeps null apart from an empty list: null writes only 0, while an
        // empty list writes 1 and then size 0.
        if (this.plans == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.plans!!.size)
            this.plans!!.forEach {
                // Each Plan writes its own fields inline, so its layout sits between the count and
                // the next Plan.
                it.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NativeAppCsPlanSelector> = object : Parcelable.Creator<NativeAppCsPlanSelector> {
            override fun createFromParcel(parcel: Parcel): NativeAppCsPlanSelector {
                // These strings are non-null in the model, so !! expects the values that
                // writeToParcel stored; a parcel written in another order can fail here.
                val title = parcel.readString()!!
                val content = parcel.readString()!!
                val id = parcel.readString()!!
                val showPlanButtons = parcel.readInt() != 0
                var plans: ArrayList<Plan>? = null
                // A marker of 0 leaves plans null; otherwise the size is read and exactly that
                // many Plans follow.
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    plans = ArrayList(size)
                    for (i in 0 until size) {
                        @Suppress("DEPRECATION")
                        plans.add(Plan.CREATOR.createFromParcel(parcel))
                    }
                }
                return NativeAppCsPlanSelector(
                    title,
                    content,
                    id,
                    showPlanButtons,
                    plans,
                )
            }

            override fun newArray(size: Int): Array<NativeAppCsPlanSelector?> {
                return arrayOfNulls(size)
            }
        }
    }
}
