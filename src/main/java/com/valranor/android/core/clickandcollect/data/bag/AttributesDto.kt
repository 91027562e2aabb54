/*
 * Optional drink attributes; Gson reads and writes coffeeType under the JSON key "decaf".
 */
package com.valranor.android.core.clickandcollect.data.bag

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AttributesDto(
    val cupSize: CupSizeDto? = null,
    @SerializedName("decaf") val coffeeType: CoffeeTypeDto? = null,
    val milkType: MilkTypeDto? = null
)
