/*
 * Defines a serializable tax region record; every field has a default, so kotlinx decoding accepts
 * missing keys.
 */
package com.valranor.android.shared.api.domain.subscription.data.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class TaxRegion(
    val id: String = "",
    val title: String = "",
    val zip: String = "",
    val country: String = ""
)
