/*
 * Optional drink attributes, all null by default; coffeeType maps to the JSON key decaf through
 * Gson's SerializedName.
 */
package com.valranor.android.shared.api.domain.bag.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AttributesDto(
    val cupSize: CupSizeDto? = null,
    @SerializedName("decaf") val coffeeType: CoffeeTypeDto? = null,
    val milkType: MilkTypeDto? = null
)
