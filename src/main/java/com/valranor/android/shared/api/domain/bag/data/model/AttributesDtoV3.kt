/*
 * Same shape as AttributesDto but with the DtoType classes, and coffeeType again reads and writes
 * the decaf key.
 */
package com.valranor.android.shared.api.domain.bag.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AttributesDtoV3(
    val cupSize: CupSizeDtoType? = null,
    @SerializedName("decaf") val coffeeType: CoffeeTypeDtoType? = null,
    val milkType: MilkTypeDtoType? = null
)
