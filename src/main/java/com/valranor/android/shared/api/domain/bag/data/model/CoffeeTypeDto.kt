/*
 * Enumerates three coffee types: caffeinated, decaf and half-caf.
 */
package com.valranor.android.shared.api.domain.bag.data.model

import androidx.annotation.Keep

@Keep
enum class CoffeeTypeDto {
    CAFFEINATED,
    DECAF,
    HALF_CAF,
}
