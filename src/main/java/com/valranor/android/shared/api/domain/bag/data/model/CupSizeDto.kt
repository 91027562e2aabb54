/*
 * Lists the accepted cup sizes as constants.
 */
package com.valranor.android.shared.api.domain.bag.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class CupSizeDto {
    /**
     * Gson reads and writes each constant by its annotated string, so "12OZ" in JSON maps to
     * SIZE_12OZ.
     */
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
