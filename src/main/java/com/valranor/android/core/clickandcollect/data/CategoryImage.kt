/*
 * Holds the image source string referenced by each Category.
 */
package com.valranor.android.core.clickandcollect.data

import androidx.annotation.Keep

@Keep
data class CategoryImage(
    val src: String
)
