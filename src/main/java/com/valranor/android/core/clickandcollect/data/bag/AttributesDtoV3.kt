/*
 * V3 counterpart using the DtoType attribute types; coffeeType still maps to the JSON key "decaf"
 * through Gson.
 */
package com.valranor.android.core.clickandcollect.data.bag

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AttributesDtoV3(
    val cupSize: CupSizeDtoType? = null,
    @SerializedName("decaf") val coffeeType: CoffeeTypeDtoType? = null,
    val milkType: MilkTypeDtoType? = null
)
