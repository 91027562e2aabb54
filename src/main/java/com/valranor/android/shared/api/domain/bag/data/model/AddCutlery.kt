/*
 * Single-flag body model, and @Keep keeps its field name through code shrinking.
 */
package com.valranor.android.shared.api.domain.bag.data.model

import androidx.annotation.Keep

@Keep
data class AddCutlery(
    val addCutlery: Boolean
)
