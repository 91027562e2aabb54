package com.valranor.android.shared.api.domain.bag.data.model

import androidx.annotation.Keep
import md.b_2

/**
 * coffeeType is mapped to the serialized key "decaf" through the b_2 annotation.
 */
@Keep
data class AttributesDto(
    val cupSize: CupSizeDto? = null,
    @b_2("decaf") val coffeeType: CoffeeTypeDto? = null,
    val milkType: MilkTypeDto? = null
)
