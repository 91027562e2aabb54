package com.valranor.android.shared.api.domain.bag.data.model

import androidx.annotation.Keep
import md.b_2

@Keep
enum class CupSizeDto {
    /**
     * Each entry carries its wire string in b_2; renaming constants leaves serialized values
     * unchanged.
     */
    @b_2("2OZ")
    SIZE_2OZ,

    @b_2("4OZ")
    SIZE_4OZ,

    @b_2("8OZ")
    SIZE_8OZ,

    @b_2("12OZ")
    SIZE_12OZ,

    @b_2("16OZ")
    SIZE_16OZ,

    @b_2("20OZ")
    SIZE_20OZ,

    @b_2("24OZ")
    SIZE_24OZ
}
