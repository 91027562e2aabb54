/*
 * Uses the same icon as the other ShutteringData variants but its own closed title and body
 * resource ids. Callers supply only the dynamic title and body strings, and @Parcelize handles the
 * parceling.
 */
package com.valranor.designsystem.ui.molecules

import android.os.Parcelable
import androidx.annotation.Keep
import com.valranor.android.R
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ShutteringClickAndCollectClosed(
    override val iconRes: Int = R.drawable.ic_c_and_c_closed,
    override val title: Int = R.string.mobile_clickandcollect_closed_title,
    override val body: Int = R.string.mobile_clickandcollect_closed_body,
    override val dynamicContentTitle: String,
    override val dynamicContentBody: String
) : ShutteringData(), Parcelable
