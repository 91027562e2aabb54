/*
 * Icon feature list section data in serializable, parcelable form.
 */
package com.valranor.android.shared.api.domain.home.data.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Decoding requires id and items; a missing title becomes null.
 */
@Parcelize
@Serializable
@Keep
data class NativeAppIconFeatureList(
    var title: String? = null,
    var id: String,
    var items: List<Item>,
) : Parcelable
