/*
 * Carries a single flag saying whether cutlery should be added.
 */
package com.valranor.android.core.clickandcollect.data.bag

import androidx.annotation.Keep

@Keep
data class AddCutlery(
    val addCutlery: Boolean
)
