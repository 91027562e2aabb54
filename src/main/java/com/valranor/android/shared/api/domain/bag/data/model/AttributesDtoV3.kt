package com.valranor.android.shared.api.domain.bag.data.model

import androidx.annotation.Keep
import md.b_2

/**
 * As in AttributesDto, coffeeType is mapped to the "decaf" key. Every attribute is optional.
 */
@Keep
data class AttributesDtoV3(
    val cupSize: CupSizeDtoType? = null,
    @b_2("decaf") val coffeeType: CoffeeTypeDtoType? = null,
    val milkType: MilkTypeDtoType? = null
)
