/*
 * Holds one product's id, name and vegetarian and vegan suitability flags.
 */
package com.valranor.android.shared.api.domain.wallet.data.model

import androidx.annotation.Keep

@Keep
data class EligibleProduct(
    val id: String,
    val name: String,
    val suitableForVegetarians: Boolean,
    val suitableForVegans: Boolean
)
