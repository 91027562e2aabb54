/*
 * Describes a product by id and name with two dietary flags that are set independently.
 */
package com.valranor.android.core.wallet.model

import androidx.annotation.Keep

@Keep
data class Product(
    val id: String,
    val name: String,
    val suitableForVegetarians: Boolean,
    val suitableForVegans: Boolean,
)
