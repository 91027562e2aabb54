/*
 * Describes a discount banner's id, title format, subtitle and before/after prices as text.
 */
package com.valranor.android.core.account.model.market

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Parcelize and Serializable let it pass through a Bundle or kotlinx encoding; id and titleFormat
 * stay mutable.
 */
@Keep
@Serializable
@Parcelize
data class DiscountBanner(
    var id: String,
    var titleFormat: String,
    val subtitle: String,
    val wasPrice: String,
    val nowPrice: String,
) : Parcelable
