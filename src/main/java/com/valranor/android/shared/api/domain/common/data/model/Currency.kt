/*
 * Serializable pair of a currency string and an integer value.
 */
package com.valranor.android.shared.api.domain.common.data.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class Currency(
    val currency: String,
    val value: Int)
