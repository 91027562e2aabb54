/*
 * Carries a new quantity together with the previous quantity, both as plain non-null Ints.
 */
package com.valranor.android.core.clickandcollect.data.bag

import androidx.annotation.Keep

@Keep
data class UpdateItemsBagBody(
    val quantity: Int,
    val prevQuantity: Int,
)
