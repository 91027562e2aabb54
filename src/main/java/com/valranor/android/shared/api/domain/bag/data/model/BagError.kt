/*
 * Error payload with optional error and message strings, both null when absent.
 */
package com.valranor.android.shared.api.domain.bag.data.model

import androidx.annotation.Keep

@Keep
data class BagError(
    val error: String?=null,
    val message: String?=null
)
