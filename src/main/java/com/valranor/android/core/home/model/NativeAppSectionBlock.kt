/*
 * Holds one content section with a required id; isTitleSection and description have defaults, so
 * serialized input may omit them. Parcelable, so it can travel between Android components.
 */
package com.valranor.android.core.home.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Keep
@Parcelize
data class NativeAppSectionBlock(
    var title: String?,
    var content: String?,
    var id: String,
    var isTitleSection: Boolean = false,
    var description: String? = null
) : Parcelable
