/*
 * Pairs a title with a description, and @Keep protects both from shrinking.
 */
package com.valranor.android.core.account.model.market

import androidx.annotation.Keep

@Keep
data class PickPlan(
    val description: String,
    val title: String,
)
