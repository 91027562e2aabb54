/*
 * Sets ShutteringData defaults: shared icon, personal-details title and generic body resource ids,
 * so callers pass only the two dynamic strings. @Parcelize generates the parceling from the
 * constructor properties.
 */
package com.valranor.designsystem.ui.molecules

import android.os.Parcelable
import androidx.annotation.Keep
import com.valranor.android.R
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ShutteringAccountData(
    override val iconRes: Int = R.drawable.ic_c_and_c_closed,
    override val title: Int = R.string.mobile_shutter_personal_details_title,
    override val body: Int = R.string.mobile_shutter_generic_body,
    override val dynamicContentTitle: String,
    override val dynamicContentBody: String
) : ShutteringData(), Parcelable
