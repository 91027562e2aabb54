/*
 * Lists the cup sizes; since Kotlin names cannot start with a digit, Gson's SerializedName maps
 * each constant to its JSON text, as SIZE_8OZ to "8OZ".
 */
package com.valranor.android.core.clickandcollect.data.bag

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class CupSizeDto {
    @SerializedName("2OZ")
    SIZE_2OZ,
    @SerializedName("4OZ")
    SIZE_4OZ,
    @SerializedName("8OZ")
    SIZE_8OZ,
    @SerializedName("12OZ")
    SIZE_12OZ,
    @SerializedName("16OZ")
    SIZE_16OZ,
    @SerializedName("20OZ")
    SIZE_20OZ,
    @SerializedName("24OZ")
    SIZE_24OZ
}
