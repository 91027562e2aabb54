/*
 * Carries a new quantity alongside the previous one, with no range checks.
 */
package com.valranor.android.shared.api.domain.bag.data.model

import androidx.annotation.Keep

@Keep
data class UpdateItemsBagBody(
    val quantity: Int,
    val prevQuantity: Int,
)
