/*
 * Defaults to the shared icon, the coffee-subscription title and the generic body resource ids,
 * leaving the two dynamic strings required. @Parcelize generates the Parcelable code from the
 * constructor.
 */
package com.valranor.designsystem.ui.molecules

import android.os.Parcelable
import androidx.annotation.Keep
import com.valranor.android.R
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ShutteringCoffeeSubsData(
    override val iconRes: Int = R.drawable.ic_c_and_c_closed,
    override val title: Int = R.string.mobile_shutter_coffee_subscription_title,
    override val body: Int = R.string.mobile_shutter_generic_body,
    override val dynamicContentTitle: String,
    override val dynamicContentBody: String
) : ShutteringData(), Parcelable
