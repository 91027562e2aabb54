/*
 * Lists milk choices; with no SerializedName, Gson matches each value by its constant name.
 */
package com.valranor.android.core.clickandcollect.data.bag

import androidx.annotation.Keep

@Keep
enum class MilkTypeDto {
    NO_MILK,
    OAT,
    RICE_COCONUT,
    SEMI_SKIMMED,
    SKIMMED,
    SOYA,
    HALF_AND_HALF,
    WHOLE_MILK,
    ALMOND
}
