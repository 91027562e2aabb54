/*
 * Immutable discount banner record, decoded with kotlinx.serialization and parcelable for passing
 * between Android components.
 */
package com.valranor.android.shared.api.domain.home.data.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * No field has a default value, so decoding fails if any key is absent.
 */
@Keep
@Serializable
@Parcelize
data class ApiDiscountBanner(
    val id: String,
    val titleFormat: String,
    val subtitle: String,
    val wasPrice: String,
    val nowPrice: String,
) : Parcelable
