/*
 * Describes one named tax with its rate and a nested TaxeAmount; no field has a default, so every
 * key is required when decoding.
 */
package com.valranor.android.shared.api.domain.subscription.data.model

import kotlinx.serialization.Serializable
import androidx.annotation.Keep

@Keep
@Serializable
data class Taxe(
    val amount: TaxeAmount,
    val description: String,
    val name: String,
    val taxRate: Double
)
