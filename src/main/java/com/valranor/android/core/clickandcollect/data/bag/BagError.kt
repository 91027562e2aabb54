/*
 * Holds an optional error code and message, both defaulting to null.
 */
package com.valranor.android.core.clickandcollect.data.bag

import androidx.annotation.Keep

@Keep
data class BagError(
    val error: String? = null,
    val message: String? = null
)
