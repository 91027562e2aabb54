/*
 * Optional extras for a Category; subHeading is null unless provided.
 */
package com.valranor.android.core.clickandcollect.data

import androidx.annotation.Keep

@Keep
data class Custom(
    val subHeading: String? = null
)
